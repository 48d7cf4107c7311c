/*
 * Builds a Baidu LocationClientOption for one accuracy-first fix with GNSS enabled.
 */
package com.nortanor.cloud.ui

import com.baidu.location.LocationClientOption

private val locationOp = fun (): LocationClientOption {
        val option = LocationClientOption().apply {
            setOnceLocation(true)
            setFirstLocType(LocationClientOption.FirstLocType.ACCURACY_IN_FIRST_LOC)
            // A scan span of 0 asks for no repeating requests, which matches the one-shot setting
            // above.
            setScanSpan(0)
            setOpenGnss(true) // 设置是否使用gps
            isLocationNotify = false // 设置是否当GPS有效时按照1S/1次频率输出GPS结果
            isIgnoreKillProcess = false // 定位SDK内部是一个SERVICE，并放到了独立进程，设置是否在stop的时候杀死这个进程
            SetIgnoreCacheException(true) // 设置是否收集CRASH信息
        }
        return option
    }
