/*
 * Checks the IM flows below the screens under Robolectric: the view models fetched through AppVms,
 * the upload and push receivers, and the store managers, all against a local ImServer closed after
 * each test. A test calls a view model method or fires a receiver, waits for the matching command
 * frame with waitSent, then pushes the server's answer built by group or chat, or sets im.answer
 * to reply when a given cmd goes out. Results are polled with waitFor on store reads run through
 * offMain or on started intents, so the order is always send, answer, then check. Several tests
 * also flip CloudApplication.isReception to choose the foreground or background path.
 */
package com.nortanor.cloud.chat

import android.content.Intent
import android.os.Looper
import android.view.View
import com.nortanor.cloud.R
import com.nortanor.cloud.data.message.FriendBean
import com.nortanor.cloud.data.message.MessageChatInfo
import com.nortanor.cloud.data.message.MessageUploadFileInfo
import com.nortanor.cloud.workers.MessageUploadWorker
import com.nortanor.cloud.ui.message.ForwardFriendActivity
import com.nortanor.cloud.ui.message.MessageChatActivity
import com.nortanor.cloud.ui.message.SeekMsgActivity
import com.nortanor.cloud.data.message.FriendInfo
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertFalse
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowDialog
import cn.jpush.android.api.NotificationMessage
import com.nortanor.cloud.CloudApplication
import com.nortanor.cloud.data.message.ChatInfo
import com.nortanor.cloud.data.message.ChatInfoHelp
import com.nortanor.cloud.db.message.ChatManager
import com.nortanor.cloud.db.message.FriendManager
import com.nortanor.cloud.db.message.GroupManager
import com.nortanor.cloud.db.message.ModeManager
import com.nortanor.cloud.db.message.MyMessageManager
import com.nortanor.cloud.disk.AppVms
import com.nortanor.cloud.disk.AppVms.waitFor
import com.nortanor.cloud.disk.offMain
import com.nortanor.cloud.model.message.FriendVM
import com.nortanor.cloud.model.message.GroupListVM
import com.nortanor.cloud.model.message.MessageChatSetVM
import com.nortanor.cloud.model.message.MessageChatVM
import com.nortanor.cloud.model.message.ModeVM
import com.nortanor.cloud.service.push.PushReceiver
import com.nortanor.cloud.ui.SplashActivity
import com.nortanor.cloud.ui.message.GlobalDialogActivity
import com.nortanor.cloud.utils.MMKVUtils
import io.github.rockerhieu.emojicon.bean.AiteBean
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Chat jobs (J) through the app's IM service, view models and receivers, against the test's own IM server. */
@RunWith(RobolectricTestRunner::class)
class ImJobsTest {
    /**
     * A new server per test instance, closed in tearDown, so frames never carry over between
     * tests.
     */
    private val im = ImServer()

    @After
    fun tearDown() = im.close()

    /**
     * Same group JSON as the screen tests: owner "me", count equal to the number of uids, and each
     * member named by its uid.
     */
    private fun group(id: Int, name: String, vararg uids: String) = JSONObject().put("id", id).put("name", name).put("uid", "me")
        .put("count", uids.size).put("createTime", "2026-12-15 10:00:00").put("lastChattime", "").put("nickName", "").put("notice", "")
        .put("disturb", 0).put("isAdmin", 0).put("uidList", JSONArray(uids.toList()))
        .put("userList", JSONArray(uids.map { JSONObject().put("uid", it).put("groupNickName", "").put("name", it) }))

    /**
     * Builds an incoming one-to-one text: type 1, fileType 0, addressed to "me", with the given
     * msgId, sender and content.
     */
    private fun chat(id: String, from: String, text: String) = JSONObject().put("msgId", id).put("senderId", from).put("uid", "me")
        .put("content", text).put("file", "").put("type", 1).put("fileType", 0).put("createTime", "2026-12-15 10:00:00")

    /**
     * Every view model here is fetched through AppVms.vm and never constructed by the test.
     */
    private fun <T : androidx.lifecycle.ViewModel> vm(c: Class<T>) = AppVms.vm(c)

    @Test
    fun j1_anOpenedConnectionAsksForMessagesThenForGroupsFriendsAndProfile() {
        im.connect()
        // The first frame after connecting must ask for messages, before any list request.
        assertEquals("getMessageList", im.frames[0].getString("cmd"))
        im.answer = { if (it.getString("cmd") == "getFriendList") im.push("getFriendList", JSONArray().put(
            JSONObject().put("uid", "me").put("friendId", "f1").put("block", 0).put("displayname", "Fay").put("disturb", 0))) }
        // Six seconds of fake looper time let the app's follow-up requests run; waitFor then
        // requires each of the three to have gone out exactly once.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6))
        waitFor("lists asked") { listOf("getGroupList", "getFriendList", "getMyInfo").all { im.sent(it).size == 1 } }
        waitFor("friend stored") { offMain { FriendManager.INSTANCE.selectFriendList(0) }.map { it.friendId } == listOf("f1") }
    }

    @Test
    fun j3_aTextGoesOutIsMarkedSentByTheEchoAndTheReplyLandsInTheSameChat() {
        im.connect()
        // Echoes each sendUserMessage with the same msgId, content and target uid, which is the
        // echo expected to set the stored message's sendStatus to 1.
        im.answer = { if (it.getString("cmd") == "sendUserMessage") it.getJSONObject("data").let { d ->
            im.push("sendUserMessage", chat(d.getString("msgId"), "me", d.getString("content")).put("uid", d.getString("uid"))) } }
        val chatVm = vm(MessageChatVM::class.java)
        // as MessageChatActivity sends what its view model stored
        chatVm.chatSendListLiveData.observeForever {
            if (it.groupId != 0) chatVm.sendGroupMessage(it.groupId, it.content, it.file, it.fileType, "{}", it.msgId, it.atList)
            else chatVm.sendUserMessage(it.friendId, it.content, it.file, it.fileType, "{}", it.msgId)
        }
        // Group id 0 and friend "f1" make this a one-to-one text.
        val text = ChatInfoHelp.chatItemText(0, "f1", "hello", "", null)
        chatVm.insertChat(text)
        waitFor("echoed") { offMain { ChatManager.INSTANCE.selectChatByChatId(text.msgId) }?.sendStatus == 1 }
        assertEquals("f1", im.last("sendUserMessage").getString("uid"))
        im.push("sendUserMessage", chat("r1", "f1", "hi back"))
        // The reply from f1 must be stored under the same key as the message sent to f1.
        waitFor("reply in the chat with f1") { offMain { ChatManager.INSTANCE.selectChatByKey("f1") }.map { it.content }.toSet() == setOf("hello", "hi back") }
        // An incoming message is confirmed by sending its msgId back in confirmMessage.
        waitFor("reply confirmed") { im.sent("confirmMessage").any { it.getJSONObject("data").getString("msgIdList") == "r1" } }
        // Group 7 with a mention map from "@Bo" to the member with uid "bo"; the atList must carry
        // "bo".
        chatVm.insertChat(ChatInfoHelp.chatItemText(7, "", "hi @Bo", "", mapOf("@Bo" to AiteBean("bo", "Bo"))))
        waitFor("group message") { im.sent("sendGroupMessage").isNotEmpty() }
        assertEquals("bo", im.last("sendGroupMessage").getString("atList"))
        assertEquals(7, im.last("sendGroupMessage").getInt("groupId"))
    }

    @Test
    fun j3_aPhotoGoesOutAsAFileMessageOnceItsUploadEnds() {
        im.connect()
        val photo = ChatInfoHelp.chatItemImage(0, "f1", "/sdcard/p.png", 1, "image/png", 3, 0, 2, "")
        // The photo is stored first, so the upload event can find it by msgId.
        offMain { ChatManager.INSTANCE.insertChat(photo) }
        // as MessageUploadWorker reports a finished upload
        MessageUploadWorker.sendUploadEvent(MessageUploadFileInfo(fileId = photo.msgId, remotePath = "/me/p.png", thumb = "").apply { completed() })
        val sent = waitSent("sendUserMessage")
        assertEquals("/me/p.png", sent.getString("file"))
        assertEquals(1, sent.getInt("fileType"))
    }

    @Test
    fun j3_aChatOpenedFromASearchResultStaysOpen() {
        // No connection is opened here; the checks are on the screens alone.
        val seek = Robolectric.buildActivity(SeekMsgActivity::class.java).setup().get()
        seek.adapter.setList(listOf(FriendInfo("k", "me", "f1", 0, "", "f1", 0, "", "")))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        seek.findViewById<RecyclerView>(R.id.rv_view).getChildAt(0).performClick()
        // The chat is built from the exact intent the search result started.
        val chat = Robolectric.buildActivity(MessageChatActivity::class.java, shadowOf(seek).nextStartedActivity).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse("the chat closed itself on opening", chat.isFinishing)
    }

    @Test
    fun j3_aFoundFriendWithNoRemarkIsTitledWithTheirName() {
        val seek = Robolectric.buildActivity(SeekMsgActivity::class.java).setup().get()
        // The row's title is expected to be "Fay", the last constructor argument.
        seek.adapter.setList(listOf(FriendInfo("k", "me", "f1", 0, "", "f1", 0, "", "Fay")))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        val row = seek.findViewById<RecyclerView>(R.id.rv_view).getChildAt(0)
        assertEquals("Fay", row.findViewById<android.widget.TextView>(R.id.tv_msg_title).text.toString())
    }

    @Test
    fun j4_forwardingAMessageToAFriendSendsItToThem() {
        im.connect()
        val info = MessageChatInfo(msgId = "o1", content = "fwd me", fileType = 0, itemType = 0)
        val screen = Robolectric.buildActivity(ForwardFriendActivity::class.java, Intent()
            .putExtra(ForwardFriendActivity.CHAT_INFO, info).putExtra(ForwardFriendActivity.IS_FORWARD, true)).setup()
        val activity = screen.get()
        activity.adapter.setList(listOf(FriendBean("me", "f2", 0, "", "Gus", 0)))
        // The item click is invoked directly on row 0, with a throwaway View standing in for the
        // row.
        activity.adapter.getOnItemClickListener()!!.onItemClick(activity.adapter, View(activity), 0)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.dst_confirm_tv).performClick()
        if (activity.isFinishing) screen.pause().stop().destroy() // as Android ends a finished screen
        val sent = waitSent("sendUserMessage")
        assertEquals("f2", sent.getString("uid"))
        assertEquals("fwd me", sent.getString("content"))
    }

    @Test
    fun j6_j7_remarkDisturbAndBlockGoToTheBoxAndABlockedSendShowsTheNotice() {
        im.connect()
        vm(FriendVM::class.java).setFriendRemarks("f1", "Bo")
        // The remark goes out first; the stored friend changes only once the server pushes
        // getFriend back.
        assertEquals("Bo", waitSent("setFriendRemarks").getString("remarks"))
        im.push("getFriend", JSONObject().put("uid", "me").put("friendId", "f1").put("block", 0).put("remarks", "Bo").put("displayname", "Fay").put("disturb", 0))
        waitFor("remark stored") { offMain { FriendManager.INSTANCE.selectFriendByKey("f1") }?.remarks == "Bo" }
        val set = vm(MessageChatSetVM::class.java)
        set.setFriendDisturb("f1", 1)
        assertEquals(1, waitSent("setFriendDisturb").getInt("disturb"))
        set.setFriendBlock("f1", 1)
        assertEquals(1, waitSent("setFriendBlock").getInt("block"))
        // A sendUserMessage answer carrying blockUid and the extra "403" argument is expected to
        // add the blocked notice to the chat with f1.
        im.push("sendUserMessage", JSONObject().put("blockUid", "me").put("senderId", "me").put("type", 1).put("uid", "f1").put("msgId", "x"), "403")
        waitFor("notice in the chat") { offMain { ChatManager.INSTANCE.selectChatByKey("f1") }.any { it.content == "你已将对方屏蔽，无法发送消息" } }
        // Deleting by key must leave no stored messages for f1.
        set.deleteChatByKey("f1")
        waitFor("history cleared") { offMain { ChatManager.INSTANCE.selectChatByKey("f1") }.isEmpty() }
    }

    /**
     * Waits until a frame with this cmd has been sent, then returns im.last for it, whose fields
     * the callers read directly.
     */
    private fun waitSent(cmd: String): JSONObject {
        waitFor(cmd) { im.sent(cmd).isNotEmpty() }
        return im.last(cmd)
    }

    @Test
    fun j8_groupSettingsGoToTheBoxAndItsAnswerUpdatesTheStoredGroup() {
        im.connect()
        val friend = vm(FriendVM::class.java)
        val set = vm(MessageChatSetVM::class.java)
        friend.updateGroup(7, "Team")
        assertEquals("Team", waitSent("updateGroup").getString("name"))
        friend.updateGroupNickName(7, "Boss")
        assertEquals("Boss", waitSent("updateGroupNickName").getString("nickName"))
        set.updateGroupDisturb(7, 1)
        assertEquals(1, waitSent("updateGroupDisturb").getInt("disturb"))
        // The group is stored only from the server's getGroupInfo answer, so the push must follow
        // the request.
        set.getGroupInfo(7)
        waitSent("getGroupInfo")
        im.push("getGroupInfo", group(7, "Team", "me", "a"))
        waitFor("group stored") { offMain { GroupManager.INSTANCE.selectGroupByGid(7) }?.name == "Team" }
        set.leaveGroup(7)
        assertEquals(7, waitSent("leaveGroup").getInt("groupId"))
    }

    @Test
    fun j9_j10_createAGroupAddMembersOrAskTheAdminInControlledModeAndRemoveOne() {
        im.connect()
        val friend = vm(FriendVM::class.java)
        // The uids go out joined by commas in the order given.
        friend.createGroup(listOf("a", "b"))
        assertEquals("a,b", waitSent("createGroup").getString("uidList"))
        im.push("createGroup", group(7, "a、b", "me", "a", "b"))
        waitFor("group stored") { offMain { GroupManager.INSTANCE.selectGroupByGid(7) } != null }
        // Before any mode is stored, adding members sends insertGroupUser directly.
        friend.requestGroupChat(7, listOf("c"))
        assertEquals("c", waitSent("insertGroupUser").getString("uidList"))
        // initInfo with mode 1 is stored as the controlled mode for "me".
        im.push("initInfo", JSONObject().put("mode", 1).put("isAdmin", 0))
        waitFor("controlled mode stored") { offMain { ModeManager.INSTANCE.selectMode("me") }?.mode == 1 }
        // In controlled mode the same call sends requestGroupChat to the admin instead, so
        // insertGroupUser stays at its single earlier frame.
        friend.requestGroupChat(7, listOf("d"))
        assertEquals(7, waitSent("requestGroupChat").getInt("groupId"))
        assertEquals(1, im.sent("insertGroupUser").size)
        // The removal map is keyed by position and holds uids; only the uids go out.
        friend.deleteGroupUser(7, hashMapOf(0 to "b"))
        assertEquals("b", waitSent("deleteGroupUser").getString("uidList"))
    }

    @Test
    fun j11_groupListAndCommonGroupsComeFromTheBox() {
        im.connect()
        val groups = vm(GroupListVM::class.java)
        im.answer = { if (it.getString("cmd") == "getGroupList") im.push("getGroupList", JSONArray().put(group(7, "Team", "me", "f1")).put(group(8, "Two", "me"))) }
        groups.getGroupList()
        // Both pushed groups must be stored; the check uses a set, so order does not matter.
        waitFor("groups stored") { offMain { GroupManager.INSTANCE.selectGroupList() }.map { it.name }.toSet() == setOf("Team", "Two") }
        groups.getFriendCommonGroup("f1")
        assertEquals("f1", waitSent("getFriendCommonGroup").getString("friendId"))
    }

    @Test
    fun j15_j16_myProfileAndChatModeAndTheAlertOnAModeChange() {
        im.connect()
        val mode = vm(ModeVM::class.java)
        im.answer = { if (it.getString("cmd") == "getMyInfo") im.push("getMyInfo",
            JSONObject().put("uid", "me").put("avatar", "").put("displayname", "Me").put("name", "Mo").put("uidLower", "me")) }
        mode.getMyInfo()
        waitFor("profile stored") { offMain { MyMessageManager.INSTANCE.selectMyMessage("me") }?.name == "Mo" }
        mode.updateMyInfo("Max", "")
        assertEquals("Max", waitSent("updateMyInfo").getString("name"))
        mode.updateChatMode(1)
        assertEquals(1, waitSent("updateChatMode").getInt("mode"))
        // With the app in the foreground, a pushed mode change is expected to open
        // GlobalDialogActivity.
        CloudApplication.isReception = true
        im.push("updateChatMode", JSONObject().put("msgId", "m9").put("content", "controlled now").put("type", 3))
        val app = shadowOf((org.robolectric.RuntimeEnvironment.getApplication() as CloudApplication))
        var started: Intent? = null
        // Keeps the first started intent, because nextStartedActivity returns each intent only
        // once.
        waitFor("alert") { (app.nextStartedActivity ?: started)?.also { started = it }?.component?.className == GlobalDialogActivity::class.java.name }
        // The dialog receives the pushed message as a ChatInfo, and its content is kept unchanged.
        assertEquals("controlled now", started!!.getParcelableExtra<ChatInfo>(GlobalDialogActivity.INFO)!!.content)
    }

    @Test
    fun j17_aPushInTheBackgroundRaisesTheBadgeAndOpeningItStartsTheApp() {
        val app = (org.robolectric.RuntimeEnvironment.getApplication() as CloudApplication)
        // With the app in the background, an arriving notification raises the badge count by
        // exactly one from its value before.
        CloudApplication.isReception = false
        val before = MMKVUtils.getBadgeNumber()
        PushReceiver().onNotifyMessageArrived(app, NotificationMessage().apply { notificationId = 5 })
        assertEquals(before + 1, MMKVUtils.getBadgeNumber())
        // Opening a notification must start SplashActivity with CLEAR_TOP and NEW_TASK and no
        // other flags, since the assertion compares the whole flags value.
        PushReceiver().onNotifyMessageOpened(app, NotificationMessage())
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(SplashActivity::class.java.name, intent.component!!.className)
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK, intent.flags)
    }
}
