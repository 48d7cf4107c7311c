/*
 * Invoking this object gives a new MutableLiveData for a list of GroupUserBean, starting empty.
 */
package com.nortanor.cloud.model.message

import androidx.lifecycle.MutableLiveData
import com.nortanor.cloud.data.message.GroupUserBean

internal object GroupUserListLiveDataFactory : () -> MutableLiveData<List<GroupUserBean>> {
    override fun invoke(): MutableLiveData<List<GroupUserBean>> = MutableLiveData()
}
