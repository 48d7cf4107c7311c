/*
 * Each invoke builds a separate MutableLiveData of String with no initial value.
 */
package com.nortanor.cloud.model.message

import androidx.lifecycle.MutableLiveData

internal object DestroyLiveDataFactory : () -> MutableLiveData<String> {
    override fun invoke(): MutableLiveData<String> = MutableLiveData()
}
