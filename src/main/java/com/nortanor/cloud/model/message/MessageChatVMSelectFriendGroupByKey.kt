/*
 * Suspend action that posts the chat title: groupId 0 means a friend found by key, and any other
 * groupId is a group id.
 */
package com.nortanor.cloud.model.message

internal class MessageChatVMSelectFriendGroupByKey(
    private val groupId: Int,
    private val vm: MessageChatVM,
    private val key: String,
) : suspend () -> Unit {

    override suspend fun invoke() {
        if (groupId == 0) {
            // A null lookup falls through ?: to loading the friend list instead of posting a
            // title.
            vm.mFriendRepository.selectFriendByKey(key)?.let {
                vm.titleData.postValue(it.remarks)
            } ?: vm.getFriendList()

        } else {
            vm.mGroupRepository.selectGroupByGid(groupId)?.let{
                vm.titleData.postValue(it.name)
            }?:vm.getGroupList()
        }

    }
}
