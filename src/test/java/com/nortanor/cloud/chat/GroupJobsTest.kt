/*
 * Drives the group chat screens under Robolectric against an ImServer that each test opens with
 * connect and that tearDown closes after each test. Each test builds a real activity, acts on its
 * views or adapter as a user would, then checks the command frames the app sent to the server.
 * Where the server must answer, the test pushes a group JSON built by group, and then polls with
 * waitFor until the screen, the store or the launched intent shows the result. Store reads and
 * writes go through offMain, and the main looper is advanced by hand so that posted toasts,
 * dialogs and callbacks run.
 */
package com.nortanor.cloud.chat

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.nortanor.cloud.R
import com.nortanor.cloud.data.message.FriendBean
import com.nortanor.cloud.data.message.GroupInfo
import com.nortanor.cloud.data.message.GroupUserBean
import com.nortanor.cloud.data.message.SystemChatInfo
import com.nortanor.cloud.db.message.GroupManager
import com.nortanor.cloud.db.message.SystemChatManager
import com.nortanor.cloud.disk.AppVms.waitFor
import com.nortanor.cloud.disk.offMain
import com.nortanor.cloud.eventbus.core.EventBusCore
import com.nortanor.cloud.eventbus.store.ApplicationScopeViewModelProvider
import com.nortanor.cloud.ui.message.CreateGroupActivity
import com.nortanor.cloud.ui.message.FriendInfoActivity
import com.nortanor.cloud.ui.message.GroupListActivity
import com.nortanor.cloud.ui.message.GroupMembersActivity
import com.nortanor.cloud.ui.message.GroupUserClickHandler
import com.nortanor.cloud.ui.message.MessageChatActivity
import com.nortanor.cloud.ui.message.MessageChatSetActivity
import com.nortanor.cloud.ui.message.RemarkActivity
import com.nortanor.cloud.ui.message.SystemMsgActivity
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** Group chat jobs through the group screens, against the test's own IM server. */
@RunWith(RobolectricTestRunner::class)
class GroupJobsTest {
    /**
     * One server per test instance; JUnit makes a new instance for each test, so frames and
     * answers never carry over between tests.
     */
    private val im = ImServer()
    private val app get() = RuntimeEnvironment.getApplication()

    @After
    fun tearDown() = im.close()

    /**
     * Advances the main looper by 100 ms of fake time, so work the screen has posted, such as a
     * toast, has run before the assertion reads it.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))

    /** The latest toast's text (utilcode's toasts carry it in their own view). */
    private fun toast() = (ShadowToast.getTextOfLatestToast() ?: ShadowToast.getLatestToast()?.view?.findViewById<TextView>(android.R.id.message)?.text)?.toString()

    /**
     * Blocks until at least one frame with this cmd has gone out, then returns im.last for it,
     * whose fields the callers read directly.
     */
    private fun waitSent(cmd: String): JSONObject {
        waitFor(cmd) { im.sent(cmd).isNotEmpty() }
        return im.last(cmd)
    }

    /**
     * Builds a group as the server would push it: the owner uid is "me" unless a caller overwrites
     * it, count always equals the number of uids, and each userList entry uses its uid as its name
     * with an empty group nickname.
     */
    private fun group(id: Int, name: String, vararg uids: String) = JSONObject().put("id", id).put("name", name).put("uid", "me")
        .put("count", uids.size).put("createTime", "2026-12-15 10:00:00").put("lastChattime", "").put("nickName", "").put("notice", "")
        .put("disturb", 0).put("isAdmin", 0).put("uidList", JSONArray(uids.toList()))
        .put("userList", JSONArray(uids.map { JSONObject().put("uid", it).put("groupNickName", "").put("name", it) }))

    @Test
    fun j3_aMemberPickedForAnAtTakesTheTypedAtAndGoesOutInTheAtList() {
        im.connect()
        val chat = Robolectric.buildActivity(MessageChatActivity::class.java, Intent(app, MessageChatActivity::class.java)
            .putExtra(MessageChatActivity.GROUP_ID, 7).putExtra(MessageChatActivity.GROUP_TITLE, "Team")).setup().get()
        // An "@" with the cursor after it is what the picker's result is expected to replace.
        chat.binding.etContext.setText("@")
        chat.binding.etContext.setSelection(1)
        // The handler is invoked directly with the picked member, standing in for a tap in the
        // member picker.
        GroupUserClickHandler(chat)(GroupUserBean(uid = "carol"))
        assertEquals("@carol ", chat.binding.etContext.text.toString())
        chat.binding.etContext.append("at 8")
        chat.binding.tvChat.performClick()
        val sent = waitSent("sendGroupMessage")
        assertEquals("@carol at 8", sent.getString("content"))
        // The atList holds the uid of each mentioned member, not the "@carol" text.
        assertEquals("carol", sent.getString("atList"))
    }

    @Test
    fun j8_anEmptyGroupNameIsRefusedAndANameGoesToTheBox() {
        im.connect()
        val remark = Robolectric.buildActivity(RemarkActivity::class.java, Intent(app, RemarkActivity::class.java)
            .putExtra(RemarkActivity.GROUP_ID, 7).putExtra(RemarkActivity.REMARK, "Team").putExtra(RemarkActivity.FLAG, false)).setup().get()
        val name = remark.findViewById<TextView>(R.id.et_remark)
        // A single space counts as empty, so the confirm must be refused with a toast and nothing
        // sent.
        name.text = " "
        remark.findViewById<View>(R.id.iv_confirm).performClick()
        idle()
        assertEquals("请输入群聊名称", toast())
        name.text = "Crew"
        remark.findViewById<View>(R.id.iv_confirm).performClick()
        assertEquals("Crew", waitSent("updateGroup").getString("name"))
        // The name goes back to the caller only in the result intent, which is read once the
        // screen has finished.
        waitFor("screen closed with the name") { remark.isFinishing }
        assertEquals("Crew", shadowOf(remark).resultIntent.getStringExtra(RemarkActivity.REMARK))
        // Checks every updateGroup frame ever sent, so a blank name that slipped out before "Crew"
        // would fail here.
        assertEquals(0, im.sent("updateGroup").count { it.getJSONObject("data").getString("name").isBlank() })
    }

    @Test
    fun j9_aNewGroupNeedsTwoContactsAndOpensItsChat() {
        im.connect()
        val create = Robolectric.buildActivity(CreateGroupActivity::class.java, Intent(app, CreateGroupActivity::class.java)
            .putExtra(CreateGroupActivity.CHECK_FRIEND_ID, "a")).setup().get()
        idle()
        // Two friends are listed; "a" is the one passed in CHECK_FRIEND_ID.
        create.adapter.setList(listOf(FriendBean("me", "a", 0, "", "A", 0), FriendBean("me", "b", 0, "", "B", 0)))
        idle()
        // With nothing ticked in the adapter, confirm is refused with a toast.
        create.findViewById<View>(R.id.tv_confirm).performClick()
        assertEquals("请选择联系人创建群组", toast())
        create.adapter.map[1] = true // b ticked, as its row's checkbox does
        create.findViewById<View>(R.id.tv_confirm).performClick()
        // After ticking index 1, the uids go out joined by commas in list order, "a" first.
        assertEquals("a,b", waitSent("createGroup").getString("uidList"))
        im.push("createGroup", group(9, "A、B", "me", "a", "b"))
        var opened: Intent? = null
        // nextStartedActivity hands each intent out only once, so the first non-null one is kept
        // in opened and is not lost when a later poll returns null.
        waitFor("chat opened") { (shadowOf(create).nextStartedActivity ?: opened)?.also { opened = it }?.component?.className == MessageChatActivity::class.java.name }
        assertEquals(9, opened!!.getIntExtra(MessageChatActivity.GROUP_ID, 0))
    }

    @Test
    fun j10_theOwnerIsNotRemovableAndAPickedMemberIsRemoved() {
        im.connect()
        val users = arrayListOf(GroupUserBean(uid = "me"), GroupUserBean(uid = "a"), GroupUserBean(uid = "b"))
        val members = Robolectric.buildActivity(GroupMembersActivity::class.java, Intent(app, GroupMembersActivity::class.java)
            .putExtra(GroupMembersActivity.GROUP_AMDIN, "me").putExtra(GroupMembersActivity.GROUP_ID, 7)
            .putExtra(GroupMembersActivity.TYPE, 1).putParcelableArrayListExtra(GroupMembersActivity.USER_LIST, users)).setup().get()
        idle()
        // With TYPE 1 and "me" as the admin extra, the list shows only a and b; the owner row is
        // left out, so it cannot be ticked.
        assertEquals(listOf("a", "b"), members.adapter.data.map { it.uid })
        members.findViewById<View>(R.id.tv_confirm).performClick()
        assertEquals("请选择移除的群成员", toast())
        members.adapter.map[1] = "b" // b ticked, as its row's checkbox does
        members.findViewById<View>(R.id.tv_confirm).performClick()
        // Removing a member needs a second confirm in a dialog before the frame goes out.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.dst_confirm_tv).performClick()
        assertEquals("b", waitSent("deleteGroupUser").getString("uidList"))
        // The server's answer, a group now without b, is what closes the screen.
        im.push("deleteGroupUser", group(7, "Team", "me", "a"))
        waitFor("screen closed") { members.isFinishing }
    }

    @Test
    fun j10_theFifthMemberShownInAGroupsSettingsOpensTheirDetails() {
        im.connect()
        val set = Robolectric.buildActivity(MessageChatSetActivity::class.java, Intent(app, MessageChatSetActivity::class.java)
            .putExtra(MessageChatSetActivity.GROUP_ID, 7)).setup().get()
        waitSent("getGroupInfo")
        // The uid is overwritten with "boss", unlike the "me" the other groups use; the five uids
        // a to e fill member slots one to five.
        im.push("getGroupInfo", group(7, "Team", "a", "b", "c", "d", "e").put("uid", "boss"))
        waitFor("five members shown") { set.findViewById<TextView>(R.id.tv_member5).text.toString() == "e" }
        set.findViewById<View>(R.id.ll_member5).performClick()
        val opened = shadowOf(set).nextStartedActivity
        assertEquals(FriendInfoActivity::class.java.name, opened?.component?.className)
        assertEquals("e", opened!!.getStringExtra(FriendInfoActivity.FRIEND_ID))
    }

    @Test
    fun j11_aGroupTheBoxNoLongerListsIsDroppedFromTheStore() {
        im.connect()
        // Group 8 exists only in the local store; the server's list will hold only group 7.
        offMain { GroupManager.INSTANCE.insertGroup(GroupInfo(8, "me", name = "Gone")) }
        // The answer hook replies to the screen's own getGroupList request as soon as it is sent.
        im.answer = { if (it.getString("cmd") == "getGroupList") im.push("getGroupList", JSONArray().put(group(7, "Team", "me", "a"))) }
        val list = Robolectric.buildActivity(GroupListActivity::class.java, Intent(app, GroupListActivity::class.java)).setup().get()
        waitFor("group 8 dropped") { offMain { GroupManager.INSTANCE.selectGroupList() }.map { it.id } == listOf(7) }
        // Both the store and the adapter must end up with group 7 alone.
        waitFor("one group shown") { list.adapter.data.map { it.name } == listOf("Team") }
    }

    @Test
    fun j11_aConnectionErrorShowsTheErrorInTheGroupList() {
        im.connect()
        val list = Robolectric.buildActivity(GroupListActivity::class.java, Intent(app, GroupListActivity::class.java)).setup().get()
        idle()
        // The screen's event handler runs on this thread; what it throws would end the app.
        val crashes = mutableListOf<Throwable>()
        val main = Thread.currentThread()
        // The thread's handler is saved so the finally block can restore it, keeping the capture
        // from leaking into later tests.
        val handler = main.uncaughtExceptionHandler
        main.setUncaughtExceptionHandler { _, e -> crashes += e }
        try {
            // Posts the value 4 on the app-wide event bus, keyed by the boxed Integer class name
            // with a delay of 0; the test expects the list to answer by showing im_error in its
            // empty layout.
            ApplicationScopeViewModelProvider.getApplicationScopeViewModel(EventBusCore::class.java).postEvent(Int::class.javaObjectType.name, 4, 0L)
            idle()
        } finally {
            main.uncaughtExceptionHandler = handler
        }
        assertEquals(emptyList<Throwable>(), crashes)
        assertEquals(app.getString(R.string.im_error), list.adapter.emptyLayout!!.findViewById<TextView>(R.id.rev_error_tv).text.toString())
    }

    @Test
    fun j13_theAdminJoinsTheGroupOfARequestAndTheRowShowsIt() {
        im.connect()
        // A stored system request of type 4 for group 7 gives the screen one row with a join
        // button.
        offMain { SystemChatManager.INSTANCE.insertSystemChatList(listOf(SystemChatInfo("s1", content = "bob asks", groupId = 7, msgId = "s1", type = 4))) }
        val system = Robolectric.buildActivity(SystemMsgActivity::class.java, Intent(app, SystemMsgActivity::class.java)).setup().get()
        val rv = system.findViewById<RecyclerView>(R.id.fcd_file_rv)
        waitFor("request shown") { rv.childCount == 1 }
        rv.getChildAt(0).findViewById<View>(R.id.btn_join).performClick()
        assertEquals(7, waitSent("adminJoinGroup").getInt("groupId"))
        im.push("adminJoinGroup", group(7, "Team", "me", "bob"))
        // The server's answer must set systemType to 1 in the store and in the row data the
        // adapter holds.
        waitFor("row marked joined") { offMain { SystemChatManager.INSTANCE.selectSystemChatList() }.single().systemType == 1 }
        assertTrue(system.adapter.data.single().systemType == 1)
    }

    @Test
    fun j13_withNoRequestsLeftNothingIsConfirmed() {
        im.connect()
        Robolectric.buildActivity(SystemMsgActivity::class.java, Intent(app, SystemMsgActivity::class.java)).setup()
        im.push("getSystemMessageList", JSONArray())
        // A full second of looper time lets any delayed confirmation go out; with an empty list,
        // no messageCallback frame may be sent.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals(emptyList<JSONObject>(), im.sent("messageCallback"))
    }
}
