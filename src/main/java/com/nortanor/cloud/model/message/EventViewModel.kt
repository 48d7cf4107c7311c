/*
 * Relays a ChatInfo to whoever observes modeSingLiveData. Because modeSing uses postValue,
 * observers see only the latest info if several arrive before delivery.
 */
package com.nortanor.cloud.model.message

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.nortanor.cloud.data.message.ChatInfo
import kotlinx.coroutines.launch

class EventViewModel : ViewModel() {
    val modeSingLiveData: MutableLiveData<ChatInfo> by lazy {
        MutableLiveData()
    }

    fun modeSing(info: ChatInfo) {
        viewModelScope.launch {
            modeSingLiveData.postValue(info)

        }
    }

}
