/*
 * Tests how the IM service's incoming messages, friends and system counts end up in Room tables
 * and in the screens that read them. Data goes in through JWebSocketClientService's insert methods
 * or straight through the managers; assertions read rows off the main thread with offMain and poll
 * with waitFor, because the writes finish asynchronously. View models come from AppVms, and
 * screens are built with Robolectric, with their lists laid out at a fixed size so view holders
 * exist before clicks. setUp signs in and sets a box login before every test.
 */
package com.nortanor.cloud.chat

import android.content.Intent
import androidx.recyclerview.widget.RecyclerView
import com.nortanor.cloud.CloudApplication
import com.nortanor.cloud.R
import com.nortanor.cloud.account.settleDbs
import com.nortanor.cloud.data.BoxLoginInfo
import com.nortanor.cloud.data.message.ChatInfo
import com.nortanor.cloud.db.message.NewChatManager
import com.nortanor.cloud.disk.AppVms
import com.nortanor.cloud.disk.AppVms.waitFor
import com.nortanor.cloud.disk.offMain
import com.nortanor.cloud.model.message.ChatRecordVM
import com.nortanor.cloud.service.JWebSocketClientService
import com.nortanor.cloud.ui.LoginActivity
import com.nortanor.cloud.ui.MediaPreviewActivity
import com.nortanor.cloud.ui.fragment.MessageListFragment
import com.nortanor.cloud.ui.message.MessageChatActivity
import com.nortanor.cloud.ui.message.SeekChatRecordingActivity
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Conversation rows (J2) as the IM service stores incoming messages in the box's Room database. */
@RunWith(RobolectricTestRunner::class)
class ChatStoreTest {
    @Before
    fun setUp() {
        // Sign-in and settleDbs come first, then the box login and user id are set to me, the uid
        // that msg gives messages by default.
        AppVms.signIn()
        settleDbs()
        CloudApplication.setBoxLoginInfo(null)
        CloudApplication.setBoxLoginInfo(BoxLoginInfo(phone = AppVms.PHONE, deviceNo = "DEVICE00000000000001", deviceUser = "me", devicePassword = "pw"))
        CloudApplication.boxUserId = "me"
    }

    private fun service() = Robolectric.buildService(JWebSocketClientService::class.java).create().get()

    /**
     * id must be numeric: timestamp is 1000 plus it, so msg("3") gets 1003, and a larger id sorts
     * as newer. senderId is always f1, so the tests find private messages on the conversation row
     * keyed f1 and group messages on the row keyed by their group id.
     */
    private fun msg(id: String, text: String, type: Int = 1, groupId: Int = 0, at: Int = 0, uid: String = "me") = ChatInfo(
        msgId = id, id = id, content = text, createTime = "2026-12-15 10:00:0$id", senderId = "f1", uid = uid,
        type = type, groupId = groupId, groupName = "team", nickName = "Fay", at = at, itemType = 0,
        primaryKey = uid, timestamp = 1000L + id.toLong()
    )

    /**
     * Looks up a conversation row by key through offMain; null means no row yet, which several
     * waits rely on.
     */
    private fun row(key: String) = offMain { NewChatManager.INSTANCE.selectNewChat(key) }

    @Test
    fun j2_eachIncomingMessageRaisesTheUnreadCountAndShowsTheLatestText() {
        val s = service()
        s.insertNewChat(msg("1", "hi"))
        waitFor("first row") { row("f1")?.count == 1 }
        // The second message raises the same row to 2 and replaces its text; the badge sum counts
        // both.
        s.insertNewChat(msg("2", "again"))
        waitFor("second message") { row("f1")?.count == 2 }
        assertEquals("again", row("f1")!!.content)
        assertEquals(2, offMain { NewChatManager.INSTANCE.selectNewChatSum() })
    }

    @Test
    fun j2_openingAConversationAndReadingInItClearsItsUnreadCountAndTheBadgeSum() {
        val s = service()
        s.insertNewChat(msg("1", "@me", type = 2, groupId = 9, at = 1))
        s.insertNewChat(msg("2", "hi"))
        // One group mention plus one private message give a badge sum of 2 across the two rows.
        waitFor("two unread") { offMain { NewChatManager.INSTANCE.selectNewChatSum() } == 2 }
        // Opening the group clears both its unread count and its mention flag.
        AppVms.vm(com.nortanor.cloud.model.message.MessageListVM::class.java).updateNewChatByNumAt("9")
        waitFor("group opened") { row("9")?.let { it.count == 0 && it.at == 0 } == true }
        s.insertNewChat(msg("3", "while reading"))
        // Opening the group left the private row alone, so the third message takes it to 2.
        waitFor("third") { row("f1")?.count == 2 }
        AppVms.vm(com.nortanor.cloud.model.message.MessageChatVM::class.java).updateNewChatNum("f1")
        // Reading inside the open chat zeroes that row; with the group already at 0, the sum drops
        // to 0.
        waitFor("read in the open chat") { row("f1")?.count == 0 }
        assertEquals(0, offMain { NewChatManager.INSTANCE.selectNewChatSum() })
    }

    @Test
    fun j3_aGroupMentionStaysFlaggedWhenLaterMessagesArrive() {
        val s = service()
        s.insertNewChat(msg("1", "@me look", type = 2, groupId = 9, at = 1))
        waitFor("mention") { row("9")?.at == 1 }
        // A plain message raises the count to 2 but leaves at at 1, and the row's title is the
        // message's groupName.
        s.insertNewChat(msg("2", "plain", type = 2, groupId = 9))
        waitFor("second") { row("9")?.count == 2 }
        assertEquals(1, row("9")!!.at)
        assertEquals("team", row("9")!!.title)
    }

    @Test
    fun j14_searchInAChatFindsOnlyThatChatsMatchesNewestFirst() {
        // f1 has three messages, two containing world; the f2 message also contains world and must
        // not appear.
        service().insertChatList(listOf(msg("1", "hello world", uid = "f1"), msg("2", "bye", uid = "f1"),
            msg("3", "world again", uid = "f1"), msg("4", "world elsewhere", uid = "f2")))
        val vm = AppVms.vm(ChatRecordVM::class.java)
        waitFor("stored") { offMain { com.nortanor.cloud.db.message.ChatManager.INSTANCE.selectChatByKey("f1") }.size == 3 }
        vm.selectChatListByKey("f1", "world")
        waitFor("results") { vm.chatListLiveData.value != null }
        // Newest first by timestamp: id 3 (1003) before id 1 (1001), with the f2 match left out.
        assertEquals(listOf("world again", "hello world"), vm.chatListLiveData.value!!.map { it.content })
    }

    @Test
    fun j14_aGroupsFoundMessagesAreTitledWithTheGroupsName() {
        service().insertChatList(listOf(msg("1", "hello", uid = "g9", groupId = 9)))
        // Stores a group record named team; the found message's title must come from it.
        offMain { com.nortanor.cloud.db.message.GroupManager.INSTANCE.insertGroup(com.nortanor.cloud.data.message.GroupInfo(9, "me", name = "team")) }
        waitFor("stored") { offMain { com.nortanor.cloud.db.message.ChatManager.INSTANCE.selectChatByKey("g9") }.size == 1 }
        val vm = AppVms.vm(ChatRecordVM::class.java)
        vm.selectFriendListByFriendIdDisplyName("hello")
        waitFor("results") { vm.listLiveData.value != null }
        assertEquals("team", vm.listLiveData.value!!.filterIsInstance<com.nortanor.cloud.data.message.SeekChatRecordInfo>().single().name)
    }

    @Test
    fun j14_aFriendsFoundMessagesShowTheRemarkAndAnUnstoredGroupsTheRowsName() {
        val s = service()
        // A private match from f1 and a group match for group 9, which has no group record; the
        // conversation row that insertNewChat creates carries the group's name.
        s.insertChatList(listOf(msg("1", "hello", uid = "f1"), msg("2", "hello", type = 2, uid = "9", groupId = 9)))
        s.insertNewChat(msg("2", "hello", type = 2, uid = "9", groupId = 9))
        // The friend record gives f1 a remark, which the result must show in place of the display
        // name.
        s.insertFriendList(listOf(com.nortanor.cloud.data.message.FriendBean("me", "f1", 0, "Fifi", "Fay", 0)))
        waitFor("stored") { row("9") != null && offMain { com.nortanor.cloud.db.message.FriendManager.INSTANCE.selectFriendByKey("f1") } != null }
        val vm = AppVms.vm(ChatRecordVM::class.java)
        vm.selectFriendListByFriendIdDisplyName("hello")
        waitFor("results") { vm.listLiveData.value != null }
        val rows = vm.listLiveData.value!!.filterIsInstance<com.nortanor.cloud.data.message.SeekChatRecordInfo>()
        // Sorted by groupId, the friend's row (0) comes before the group's (9); each row reads as
        // its remark if set, else its name.
        assertEquals(listOf("Fifi", "team"), rows.sortedBy { it.groupId }.map { it.remarks ?: it.name })
    }

    @Test
    fun j14_aFoundMessageOpensItsChatEndingAtThatMessage() {
        // friendId is set on each message, which msg does not do. Timestamps 1001 to 1003 order
        // them bye, hello world, later.
        service().insertChatList(listOf("bye", "hello world", "later").mapIndexed { i, t -> msg("${i + 1}", t, uid = "f1").apply { friendId = "f1" } })
        waitFor("stored") { offMain { com.nortanor.cloud.db.message.ChatManager.INSTANCE.selectChatByKey("f1") }.size == 3 }
        val app = org.robolectric.RuntimeEnvironment.getApplication()
        val seekScreen = Robolectric.buildActivity(SeekChatRecordingActivity::class.java, Intent(app, SeekChatRecordingActivity::class.java)
            .putExtra(SeekChatRecordingActivity.FRIEND_ID, "f1").putExtra(SeekChatRecordingActivity.SEEK, "hello")).setup()
        val seek = seekScreen.get()
        val rv = seek.findViewById<RecyclerView>(R.id.fcd_file_rv)
        // Lays the list out at a fixed size on each poll so the first result has a view holder to
        // find and click.
        waitFor("result row") { rv.layout(0, 0, 1080, 1920); rv.findViewHolderForAdapterPosition(0) != null }
        rv.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        // The chat screen is built from the intent that the result click started.
        val chatScreen = Robolectric.buildActivity(MessageChatActivity::class.java, shadowOf(seek).nextStartedActivity).setup()
        val chat = chatScreen.get()
        // The chat holds messages up to the found one only, so later is absent.
        waitFor("chat at the found message", state = { chat.adapter.data.map { it.content } }) { chat.adapter.data.map { it.content } == listOf("bye", "hello world") }
        chatScreen.destroy(); seekScreen.destroy() // an open chat marks its incoming messages read in later tests
    }

    @Test
    fun j14_aFoundMessageWithADottedCapitalIHighlightsTheKeyword() {
        // Lowercasing İ in Java yields two chars, so an offset taken from a lowercased copy would
        // land one char past the same spot in the original; the highlight span must still cover
        // exactly hello.
        service().insertChatList(listOf(msg("1", "İzmir hello", uid = "f1").apply { friendId = "f1" }))
        waitFor("stored") { offMain { com.nortanor.cloud.db.message.ChatManager.INSTANCE.selectChatByKey("f1") }.size == 1 }
        val app = org.robolectric.RuntimeEnvironment.getApplication()
        val seekScreen = Robolectric.buildActivity(SeekChatRecordingActivity::class.java, Intent(app, SeekChatRecordingActivity::class.java)
            .putExtra(SeekChatRecordingActivity.FRIEND_ID, "f1").putExtra(SeekChatRecordingActivity.SEEK, "hello")).setup()
        val rv = seekScreen.get().findViewById<RecyclerView>(R.id.fcd_file_rv)
        waitFor("result row") { rv.layout(0, 0, 1080, 1920); rv.findViewHolderForAdapterPosition(0) != null }
        val text = rv.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<android.widget.TextView>(R.id.tv_msg_context).text as android.text.Spanned
        val span = text.getSpans(0, text.length, android.text.style.ForegroundColorSpan::class.java).single()
        assertEquals("hello", text.subSequence(text.getSpanStart(span), text.getSpanEnd(span)).toString())
        seekScreen.destroy()
    }

    @Test
    fun j_pullingAnOpenChatLoadsTheOlderPageAboveIt() {
        // 25 messages with timestamps 1001 to 1025.
        service().insertChatList((1..25).map { msg("$it", "m$it", uid = "f1").apply { friendId = "f1" } })
        // A limit of 30 is above 25, so once all are stored the query returns every one.
        waitFor("stored") { offMain { com.nortanor.cloud.db.message.ChatManager.INSTANCE.selectChatListByKey("f1", 30) }.size == 25 }
        val app = org.robolectric.RuntimeEnvironment.getApplication()
        val chatScreen = Robolectric.buildActivity(MessageChatActivity::class.java, Intent(app, MessageChatActivity::class.java).putExtra(MessageChatActivity.FRIEND_ID, "f1")).setup()
        val chat = chatScreen.get()
        // The chat opens on the newest 20, m6 to m25.
        waitFor("newest page", state = { chat.adapter.data.map { it.content } }) { chat.adapter.data.map { it.content } == (6..25).map { "m$it" } }
        chat.findViewById<com.scwang.smart.refresh.layout.SmartRefreshLayout>(R.id.srl_view).autoRefresh()
        // Idles the main looper 200 ms on each poll so the refresh's posted work runs; m1 to m5
        // must then sit above, giving m1 to m25 in order.
        waitFor("older page above", state = { chat.adapter.data.map { it.content } }) {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200)); chat.adapter.data.map { it.content } == (1..25).map { "m$it" } }
        chatScreen.destroy()
    }

    @Test
    fun j3_aReceivedImageNotYetDownloadedOpensThePreviewAtThatImage() {
        // Two received images written straight through ChatManager with localFile null, so neither
        // has a local copy.
        offMain { (1..2).forEach { com.nortanor.cloud.db.message.ChatManager.INSTANCE.insertChat(ChatInfo(msgId = "$it", id = "$it",
            createTime = "2026-12-15 10:00:0$it", file = "/f1/p$it.png", senderId = "f1", fileType = 1, sendStatus = 1, type = 1,
            uid = "f1", friendId = "f1", primaryKey = "f1", localFile = null, itemType = 6, timestamp = 1000L + it)) } }
        val app = org.robolectric.RuntimeEnvironment.getApplication()
        val chatScreen = Robolectric.buildActivity(MessageChatActivity::class.java, Intent(app, MessageChatActivity::class.java).putExtra(MessageChatActivity.FRIEND_ID, "f1")).setup()
        val chat = chatScreen.get()
        val rv = chat.findViewById<RecyclerView>(R.id.rv_view)
        // Position 1 is the second image, the one clicked below.
        waitFor("both images shown") { rv.layout(0, 0, 1080, 1920); rv.findViewHolderForAdapterPosition(1) != null }
        rv.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<android.view.View>(R.id.iv_image).performClick()
        val preview = shadowOf(chat).nextStartedActivity
        assertEquals(MediaPreviewActivity::class.java.name, preview.component!!.className)
        // The preview must open at the tapped image, position 1, not at the first; -1 would mean
        // the extra was missing.
        assertEquals(1, preview.getIntExtra(MediaPreviewActivity.KEY_MEDIA_POSITION, -1))
        chatScreen.destroy()
    }

    @Test
    fun j5_j12_friendListFromTheServerSplitsIntoContactsAndBlocked() {
        // The third FriendBean argument decides the split: f1 has 0, f2 has 1, and
        // selectFriendList takes the same number.
        service().insertFriendList(listOf(
            com.nortanor.cloud.data.message.FriendBean("me", "f1", 0, null, "Fay", 0),
            com.nortanor.cloud.data.message.FriendBean("me", "f2", 1, "Spam", "Sam", 0)))
        val vm = AppVms.vm(com.nortanor.cloud.model.message.FriendVM::class.java)
        waitFor("stored") { offMain { com.nortanor.cloud.db.message.FriendManager.INSTANCE.selectFriendList(0) }.isNotEmpty() }
        vm.selectFriendList(0)
        waitFor("contacts", state = { vm.friendBeanListLiveData.value }) { vm.friendBeanListLiveData.value?.map { it.friendId } == listOf("f1") }
        // Cleared so that the second wait sees only the second query's result.
        vm.friendBeanListLiveData.value = null
        vm.selectFriendList(1)
        waitFor("blocked", state = { vm.friendBeanListLiveData.value }) { vm.friendBeanListLiveData.value?.map { it.friendId } == listOf("f2") }
    }

    @Test
    fun j13_systemMessageRowCountsTheLatestListAndKeepsItsTimeWhenNoneIsGiven() {
        val s = service()
        // Count 3 with a time: the system row keyed getSystemMessageList takes both.
        s.insertNewChat(3, "2026-12-15 10:00:00", emptyList())
        waitFor("system row") { row("getSystemMessageList")?.count == 3 }
        // Count 0 with no time: the count drops to 0 while the time stored by the first call
        // stays.
        s.insertNewChat(0, null, emptyList())
        waitFor("cleared", state = { row("getSystemMessageList") }) { row("getSystemMessageList")?.count == 0 }
        assertEquals("2026-12-15 10:00:00", row("getSystemMessageList")!!.createTime)
    }

    @Test
    fun j3_aGroupRowOpensItsChatTitledWithTheGroupsName() {
        service().insertNewChat(msg("1", "hi", type = 2, groupId = 9))
        waitFor("group row") { row("9") != null }
        // LoginActivity hosts the fragment; commitNow attaches it at once, so its view exists on
        // the following lines.
        val host = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        val list = MessageListFragment().also { host.supportFragmentManager.beginTransaction().add(android.R.id.content, it).commitNow() }
        val rv = list.requireView().findViewById<RecyclerView>(R.id.rv_view)
        waitFor("row shown") { rv.layout(0, 0, 1080, 1920); rv.findViewById<android.view.View>(R.id.rl_message) != null }
        rv.findViewById<android.view.View>(R.id.rl_message).performClick()
        // The click starts the chat titled with the group's name.
        assertEquals("team", shadowOf(host).nextStartedActivity.getStringExtra(MessageChatActivity.GROUP_TITLE))
    }

    @Test
    fun j13_aGroupRowOpensWritableWhenTheAdminIsInItAndAFriendsRowShowsTheRemark() {
        val s = service()
        s.insertNewChat(msg("1", "hi", type = 2, groupId = 9))
        s.insertNewChat(msg("2", "yo"))
        s.insertFriendList(listOf(com.nortanor.cloud.data.message.FriendBean("me", "f1", 0, "Fifi", "Fay", 0)))
        // isAdmin = 1 on the stored group is what the row's click must pass on as IS_ADMIN.
        offMain { com.nortanor.cloud.db.message.GroupManager.INSTANCE.insertGroup(com.nortanor.cloud.data.message.GroupInfo(9, "me", name = "team", isAdmin = 1)) }
        waitFor("rows") { row("9") != null && row("f1") != null && offMain { com.nortanor.cloud.db.message.FriendManager.INSTANCE.selectFriendByKey("f1") } != null }
        val host = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        val list = MessageListFragment().also { host.supportFragmentManager.beginTransaction().add(android.R.id.content, it).commitNow() }
        val rv = list.requireView().findViewById<RecyclerView>(R.id.rv_view)
        // Finds the list child whose title text equals t, or null; used both to wait for the rows
        // and to click one.
        val title = { t: String -> (0 until rv.childCount).map { rv.getChildAt(it) }.firstOrNull { it.findViewById<android.widget.TextView>(R.id.tv_msg_title)?.text?.toString() == t } }
        // The friend's row must be titled with the remark, not the display name.
        waitFor("rows shown") { rv.layout(0, 0, 1080, 1920); title("team") != null && title("Fifi") != null }
        title("team")!!.findViewById<android.view.View>(R.id.rl_message).performClick()
        // The extra is read with a default of 0, so 1 shows it was set from the group record.
        assertEquals(1, shadowOf(host).nextStartedActivity.getIntExtra(MessageChatActivity.IS_ADMIN, 0))
    }
}
