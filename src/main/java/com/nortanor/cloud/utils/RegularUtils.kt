package com.nortanor.cloud.utils

object RegularUtils {

    /**
     * 清除标签
     */
    fun htmlTextContext(html: String):String {
        // The first regex strips all whitespace, including spaces between words, before tags are
        // removed. For example, "<b>1 MB</b>" becomes "1MB".
        return html.replace("\\s*|\t|\r|\n".toRegex(),"").replace("<[^>]*>".toRegex(), "")
    }

    /**
     * Strips tags and splits the text on "|"; returns two empty strings when there is no "|".
     */
    fun sizeTime(s:String):List<String>{
        var sizeEn = htmlTextContext(s)
        // Splits on every "|", so the result can have more than two parts.
        val array:List<String> = if (sizeEn.contains("|")){
           sizeEn.split("|")
        }else{
            arrayListOf("","")
        }

        return array
    }


}
