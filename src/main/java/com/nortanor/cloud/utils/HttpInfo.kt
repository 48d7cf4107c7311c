/*
 * Builds the addresses the app talks to: the cloud API and chain base URLs, box HTTP and WebSocket
 * endpoints, image and share links, and the cloud-disk address. The cloud API and chain URLs can
 * be replaced at runtime through JVM system properties, and the cloud API default depends on
 * BuildConfig.DEBUG. getLocalIp reads the peer's LAN address from the current P2P session and
 * falls back to loopback. getBoxUrl and getLocalControlSocketUrl then pick the matching local or
 * remote port from it. The cloud-disk address is cached in a private field, filled on demand from
 * MMKVUtils, and cleared with resetCloudDiskUrl so the next read reloads it.
 */
package com.nortanor.cloud.utils

import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.NetworkUtils
import com.nortanor.cloud.BuildConfig
import com.nortanor.cloud.p2p.P2PAgentManager

object HttpInfo {

    const val DB_VERSION = 13
    /**
     * Matches a dotted quad of four 0–255 octets, anchored only at the start, so trailing text
     * after a valid address is ignored by find.
     */
    const val IP_REGEX = "^((25[0-5]|2[0-4][0-9]|1[0-9][0-9]|[1-9]?[0-9])\\.(25[0-5]|2[0-4][0-9]|1[0-9][0-9]|[1-9]?[0-9])\\.(25[0-5]|2[0-4][0-9]|1[0-9][0-9]|[1-9]?[0-9])\\.(25[0-5]|2[0-4][0-9]|1[0-9][0-9]|[1-9]?[0-9]))"
    const val BUILD_EVENT_TYPE_DEBUG = 0 //标记为公开版之前的开发版
    const val BUILD_EVENT_TYPE_BETA = 1 //标记为正式版之前的内测版（公开版）
    const val BUILD_EVENT_TYPE_RELEASE_DEMO = 2 //新用户预览的版本
    const val BUILD_EVENT_TYPE_RELEASE = 3//预览之后的正式版

    object URL{
        //及相关设计的 http 网址统一使用此协议
        const val HTTP_PROTOCOL = "http://"

        //在设备端：云服务根地址。
        const val NET_DISK_URL = "http://disk.vendor.example:81/"

        //在设备端：服务协议的地址。
        const val SERVICE_AGREEMENT_URL = "http://disk.vendor.example:81/#/service/service"

        //在设备端：隐私政策的地址。
        const val SERVICE_PRIVACY_URL = "http://disk.vendor.example:81/#/service/privacy"

        /**是否有三方链企业*/
        const val IS_ETH = false

        private const val BASE_CLOUD_URL_DEVELOP = "http://203.0.113.66:8086/" //测试云
        private const val BASE_CLOUD_URL_RELEASE = "http://api.vendor.example:8086/" //正式云

        private const val CLOUD_CHAIN_URL = "https://chain.vendor.example/" //上链地址
        const val TZY_CLOUD_URL = "https://chain.partner.example/" //上链正式地址

        //在设备端：局域网的P2P地址，本地
        const val P2P_LOCAL_IP = "127.0.0.1"

        //在设备端：盒子自身的消息相关地址，内网
        private const val BASE_BOX_MESSAGE_URL = "ws://127.0.0.1:10081"

        fun getLocalControlSocketUrl(localIp:String): String{
            val ipPort = if(localIp.isNotEmpty() &&localIp.contains("127.0.0.1")){
                 Port.PORT_LOCAL_REMOTE_CONTROL
            }else{
                Port.PORT_REMOTE_REMOTE_CONTROL
            }
            return "ws://$localIp:$ipPort/keyBoardWebSocket"
        }

        /**
         * Returns the peer's LAN IP only when Wi-Fi is up, the P2P agent is connected, the session
         * Mode is 2, a valid IPv4 address can be read from it and it shares a segment with the
         * phone's Wi-Fi IP. Every other case returns P2P_LOCAL_IP, and so does any thrown error.
         */
        fun getLocalIp():String{

            return try {
                if (NetworkUtils.isWifiConnected() && P2PAgentManager.isConnected() ) {
                    val info = P2PAgentManager.getIOTCSessionInfo()
                    if (info != null && info.Mode==2) {
                        var ipString = ""
                        val regex = Regex(IP_REGEX)
                        // RemoteIP is a byte array, so it is decoded as text before matching.
                        ipString = info.RemoteIP.toString(Charsets.UTF_8)
                        LogUtils.dTag("HttpInfo","ipString:"+ipString)
                        ipString = regex.find(ipString)?.value ?: ""
                        if (ipString.isNotEmpty()){
                            //检测相同网段
                            var phoneIp = NetworkUtils.getIpAddressByWifi()
                            // A peer on a different segment can't be reached directly, so that
                            // case also falls back to loopback.
                            val sameState = IpV4Util.getInstance().checkSameSegment(ipString, phoneIp)
                            LogUtils.dTag("HttpInfo","getClientUri localIp:${ipString} phoneIp:$phoneIp sameSegment:$sameState info:${GsonUtils.toJson(info)}")
                            if (sameState){
                                ipString
                            }else{
                                P2P_LOCAL_IP
                            }
                        }else{
                            P2P_LOCAL_IP
                        }
                    }else{
                        P2P_LOCAL_IP
                    }
                }else{
                    P2P_LOCAL_IP
                }
            }catch (e:Throwable){
                P2P_LOCAL_IP
            }

        }


        /**
         * useLocalIp 是否使用本地ip
         * port 使用哪个云
         * */
        fun getBoxUrl(useLocalIp:Boolean=false, port: PortMapping = PortMapping.NEXT_CLOUD):String{
            // With useLocalIp, a usable LAN address pairs with the mapping's remotePort. Loopback,
            // which getLocalIp returns on every failure, pairs with localPort, the same result as
            // useLocalIp=false.
            if (useLocalIp){
                val localIp = getLocalIp()
                if (localIp.isNotEmpty() && !localIp.contains(P2P_LOCAL_IP)){
                    return  "http://${localIp}:"+port.remotePort
                }
                return "http://127.0.0.1:"+port.localPort
            }else{
                return "http://127.0.0.1:"+port.localPort
            }
        }

        //已是完整地址时直接返回，否则拼接云端图片地址
        fun getImageUrl(name: String): String {
            // Tests for "http" anywhere in the name, not just as a prefix, so both http and https
            // URLs pass through unchanged.
            if (name.contains("http")) {
                return name
            }
            return cloudUrl + "storageImage/" + name
        }


        //在设备端：云端地址
        val cloudUrl: String
            get() {
                val url = if (BuildConfig.DEBUG) {
                    BASE_CLOUD_URL_DEVELOP
                } else {
                    BASE_CLOUD_URL_RELEASE
                }
                // A set "cloud.base.url" system property wins over the build-type default, and the
                // property is read again on every access.
                return System.getProperty("cloud.base.url", url)
            }

        val cloudChainUrl: String//上链地址
            get() {
                return System.getProperty("cloud.chain.url", CLOUD_CHAIN_URL)
            }

        //动态添加云盘地址默认值 (setting cloud.disk.url: the one default)
        val CLOUD_DISK_URL_DEFAULT_LIST: ArrayList<String> by lazy {
            System.getProperty("cloud.disk.url")?.let { arrayListOf(it) }
                ?: arrayListOf("http://203.0.113.25:11000", "http://203.0.113.153:11000")
        }

        /**
         * In-memory cache. An empty string means "not loaded", which is why getCloudDiskUrl
         * re-queries storage whenever it is empty.
         */
        private var CLOUD_DISK_URL = ""
        /**
         * uid, rid and version are placed into the query string as they are, without URL encoding.
         */
        val MESSAGE_WEBSOCKET_URL: (String, String, String) -> String =
            { uid, rid, version ->
                val ret =
                    "${BASE_BOX_MESSAGE_URL}/websocket?uid=${uid}&registerId=${rid}&version=${version}&device=android"
                ret
            }

        fun setCloudDiskUrl(url: String) {
            CLOUD_DISK_URL = url
        }

        //获取云盘地址
        fun getCloudDiskUrl(notEmpty: Boolean = true): String {
            if (CLOUD_DISK_URL.isEmpty()) {
                CLOUD_DISK_URL = MMKVUtils.getCloudDiskUrl()
            }
            // With notEmpty=false an empty string can be returned. Otherwise a random default is
            // picked but not cached, so successive calls may return different entries. shuffle
            // also reorders the shared list in place.
            return if (CLOUD_DISK_URL.isEmpty() && notEmpty) {
                /** Shuffle()函数用于随机排列数组中的所有元素*/
                CLOUD_DISK_URL_DEFAULT_LIST.shuffle()
                val ret = CLOUD_DISK_URL_DEFAULT_LIST[0]
                ret
            } else {
                CLOUD_DISK_URL
            }
        }

        //清空云盘地址
        fun resetCloudDiskUrl() {
            CLOUD_DISK_URL = ""
        }

        //去掉地址的协议头
        fun getUrlHost(url: String): String {
            return url.replace(Regex("^https?:\\/\\/"), "")
        }

        /**
         * 根据分享码获取链接
         * @param shareKey 分享码
         * @return */
        fun getH5ShareLink(shareKey: String): String {
            // The share key goes into the hash fragment as it is, without encoding.
            return "${NET_DISK_URL}#/sourceShare/$shareKey"
        }

    }
    object Port{

        const val PORT_LOCAL_NEXT_CLOUD = 10080
        const val PORT_REMOTE_NEXT_CLOUD = 80

        const val PORT_LOCAL_MESSAGE = 10081
        const val PORT_REMOTE_MESSAGE = 8888

        const val PORT_LOCAL_REMOTE_CONTROL = 10082
        const val PORT_REMOTE_REMOTE_CONTROL = 9999

        const val PORT_ID_NONE = -1

        private const val PORT_LOCAL_CLOUD_DISK_VIDEO = 10800
        /**
         * The property getter would compile to getCloudDiskVideoPort(), the same JVM signature as
         * the function below, so it is renamed for the JVM.
         */
        @get:JvmName("cloudDiskVideoPortValue")
        val cloudDiskVideoPort: Int get() = getCloudDiskVideoPort()

        fun getCloudDiskVideoPort(): Int{
            return PORT_LOCAL_CLOUD_DISK_VIDEO
        }
    }
}
