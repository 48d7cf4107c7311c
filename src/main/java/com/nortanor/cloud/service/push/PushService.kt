/*
 * Empty subclass of the JPush JCommonService that adds no behaviour of its own.
 */
package com.nortanor.cloud.service.push

import cn.jpush.android.service.JCommonService

class PushService : JCommonService() {

}
