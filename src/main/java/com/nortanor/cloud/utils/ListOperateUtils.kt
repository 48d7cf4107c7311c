/*
 * Splits lists into sublists, either into a fixed number of near-equal parts or into chunks of a
 * fixed length. Both return subList views, so the parts share storage with the source list and
 * reflect changes to it.
 */
package com.nortanor.cloud.utils

/**
 * listUtil
 */
object ListOperateUtils {

    /**
     * Makes exactly size parts. The first (source.size % size) parts get one extra element, and
     * offset moves the later starts along. For example, 10 items and size 3 give [0,4), [4,7),
     * [7,10).
     */
    fun <T> averageAssign(source: List<T>, size: Int): List<List<T>> {
        val ret = ArrayList<List<T>>()
        var remaider = source.size % size  //(先计算出余数)
        var sub: List<T>
        val number = source.size / size //然后是商
        var offset = 0
        for (i in 0 until size) {

            if (remaider > 0) {
                sub = source.subList(i * number + offset, (i + 1) * number + offset + 1)
                remaider--
                offset++
            } else {
                sub = source.subList(i * number + offset, (i + 1) * number + offset)
            }
            ret.add(sub)
        }
        return ret
    }


    //将一个集合按照指定的数量切割成多份
    fun <T> averageAssignFixLength(source: List<T>?, splitItemNum: Int):List<List<T>> {
        val ret = ArrayList<List<T>>()

        //首先对于传递进来的数据 进行切分
        if (source == null || source.isEmpty() || splitItemNum <= 0) {
            return ret
        }

        if (source.size <= splitItemNum) {
            //如果当前数据量还比每一次拆分的值要小
            ret.add(source)
            return ret
        }

        //获得应该切分的
        val groupCount = if (source.size % splitItemNum == 0) {
            //如果刚好拆分，那么直接得到
            source.size / splitItemNum
        } else {
            // Rounds the group count up, so 7 items in chunks of 3 give 3 groups: [0,3), [3,6),
            // [6,7). Only the last group is short.
            source.size / splitItemNum + 1
        }

        //根据应该分割的数量进行切割
        for (i in 0 until groupCount) {
            val list: List<T> = if (i < groupCount - 1) {
                //如果不是最后一组，那么就按照 结束位置减起始位置 = 每组的数量
                source.subList(i * splitItemNum, (i + 1) * splitItemNum)
            } else {
                //否则，就直接取到 最后一个数据
                source.subList(i * splitItemNum, source.size)
            }
            ret.add(list)
        }
        return ret

    }
}
