package com.nortanor.cloud.data

data class CDLoginResponse(@JvmField var token: String = "", var uiVersion: String?) {
  // Never returns null; a missing token reads as an empty string
  fun getToken(): String {
    return token?: ""
  }
}
