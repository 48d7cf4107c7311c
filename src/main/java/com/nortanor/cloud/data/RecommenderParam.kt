/*
 * Wraps one recommender id as a Long that defaults to 0.
 */
package com.nortanor.cloud.data

data class RecommenderParam(var recommender: Long = 0)
