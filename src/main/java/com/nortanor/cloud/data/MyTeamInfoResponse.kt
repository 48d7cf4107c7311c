/*
 * One team member's row: account, level names, recommender count, order amount and reward.
 */
package com.nortanor.cloud.data

data class MyTeamInfoResponse(
    var id: Long = 0L,
    var account: String = "",
    var userLevelName: String = "",
    var agentLevelName: String = "",
    var recommenderCount: Int = 0,
    var orderAmount: String = "",
    var reward: String = ""
)
