/*
 * Base row type for a sectioned account list that mixes group headers (BoxAccountHeader) with
 * member rows (BoxAccountInfo), which name their group in headerName. A row counts as a header
 * exactly when its title is non-empty. compareTo sorts mixed rows so that groups are ordered by
 * name, each header comes before its own members, and members are ordered by displayname. Rows
 * with an empty group name or an empty title go last.
 */
package com.nortanor.cloud.data

import com.chad.library.adapter.base.entity.SectionEntity

open class BoxAccountBase(title: String = "") : SectionEntity, Comparable<BoxAccountBase> {

    /**
     * A BoxAccountHeader built with an empty title is therefore not reported as a header, and
     * member rows keep the default empty title.
     */
    @get:Override
    override val isHeader: Boolean
        get() = title.isNotEmpty()

    @Override
    override fun compareTo(other: BoxAccountBase): Int {
        // This order is not symmetric for every pair. For example, two rows in the same group with
        // null displaynames both return -1.
        return when (this){
            is BoxAccountHeader ->{
                when(other){
                    is BoxAccountHeader ->{
                        if(title.isNotEmpty() && other.title.isNotEmpty()){
                            return title.compareTo(other.title)
                        }
                        // An untitled header sorts after titled ones and ties with another
                        // untitled one.
                        if(title.isEmpty()){
                            return if (other.title.isEmpty()) 0 else 1
                        }
                        if (other.title.isEmpty()){
                            return -1
                        }
                        return -1
                    }
                    is BoxAccountInfo ->{
                        if( title.isNotEmpty() && other.headerName.isNotEmpty() ){
                            if(title != other.headerName){
                                return title.compareTo(other.headerName)
                            }
                            // In the same group the header wins, so header "A" sits before a
                            // member with headerName "A", while against a member in "B" the names
                            // decide.
                            return -1
                        }
                        // A member with no group goes after every header, titled or not.
                        if( other.headerName.isEmpty()){
                            return -1
                        }
                        if( title.isEmpty()){
                            return 1
                        }
                        return -1
                    }
                    else ->{
                        return -1
                    }
                }
            }
            is BoxAccountInfo ->{
                when(other){
                    is BoxAccountHeader ->{
                        if(this.headerName.isNotEmpty() && other.title.isNotEmpty()){
                            if(other.title != this.headerName){
                                return this.headerName.compareTo(other.title)
                            }
                            // This mirrors the header-first rule, so a member follows its own
                            // group's header.
                            return 1
                        }
                        if(this.headerName.isEmpty()){
                            return 1
                        }
                        if (other.title.isEmpty()){
                            return -1
                        }
                        return -1
                    }
                    is BoxAccountInfo ->{
                        if( this.headerName.isNotEmpty() && other.headerName.isNotEmpty()){
                            if( this.headerName == other.headerName ){
                                 return this.displayname?.compareTo(other.displayname ?: "") ?: -1
                            }
                            return this.headerName.compareTo(other.headerName)

                        }
                        // Members with no group sort after grouped members and tie with each
                        // other.
                        if( this.headerName.isEmpty()){
                            return if (other.headerName.isEmpty()) 0 else 1
                        }
                        if( other.headerName.isEmpty()){
                            return -1
                        }
                        return -1
                    }
                    else ->{
                        return -1
                    }
                }
            }
            else ->{ return -1}
        }
    }

    open var title: String = title
}
