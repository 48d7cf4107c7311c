/*
 * Orders LockTimeBean values ascending by date converted to Int, treating a null bean or null date
 * as 0.
 */
package com.nortanor.cloud.ui.adapter.message

import com.nortanor.cloud.data.lock.LockTimeBean

class LockSort : Comparator<LockTimeBean> {

    override fun compare(p0: LockTimeBean?, p1: LockTimeBean?): Int {
      val first= p0?.date
        val second=p1?.date
        val firstInt=first?.toInt()?:0
        val secondInt=second?.toInt()?:0
        return firstInt-secondInt
    }
}
