package com.nortanor.cloud.db
