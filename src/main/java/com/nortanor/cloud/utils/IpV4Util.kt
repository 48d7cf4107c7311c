package com.nortanor.cloud.utils

/**
 * IPv4 helpers: parsing dotted addresses and comparing the network part of two of them.
 */
class IpV4Util private constructor() {

    companion object {
        /** 255.255.255.0: the mask of a home Wi-Fi network. */
        const val DEFAULT_MASK = "255.255.255.0"

        private val singleton by lazy { IpV4Util() }

        @JvmStatic
        fun getInstance(): IpV4Util = singleton
    }

    /**
     * The address as an unsigned 32-bit value, or null when it is not four dot-separated numbers
     * from 0 to 255.
     */
    fun ipToLong(ip: String?): Long? {
        val parts = ip?.trim()?.split(".") ?: return null
        if (parts.size != 4) {
            return null
        }
        var value = 0L
        for (part in parts) {
            val n = part.toIntOrNull() ?: return null
            if (n !in 0..255) {
                return null
            }
            value = (value shl 8) or n.toLong()
        }
        return value
    }

    fun isIpV4(ip: String?): Boolean = ipToLong(ip) != null

    /**
     * True when both addresses are valid and share the network part under mask. An invalid address
     * or mask gives false.
     */
    fun checkSameSegment(ip1: String?, ip2: String?, mask: String = DEFAULT_MASK): Boolean {
        val a = ipToLong(ip1) ?: return false
        val b = ipToLong(ip2) ?: return false
        val m = ipToLong(mask) ?: return false
        return (a and m) == (b and m)
    }
}
