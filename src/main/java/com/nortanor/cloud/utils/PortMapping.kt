/*
 * Fixed pairs of local and remote ports, each with a mutable id starting at -1.
 */
package com.nortanor.cloud.utils

enum class PortMapping (val localPort:Int, val remotePort: Int, var portId:Int){
    NEXT_CLOUD(10080, 80, -1),

    MESSAGE(10081, 8888, -1),

    REMOTE_CONTROL(10082, 9999, -1);
}
