/*
 * Exercises the support library's public calls under Robolectric against the help-desk endpoints
 * under the test server's "support/" path. Before each test, setUp builds a CredentialsContent for
 * the app id "bramelor-android" in pt-BR and initialises PrivacySettings.INSTANCE with it.
 * StorageFactory, ServiceFactory and ProviderModule then read that same object. Tests that need a
 * member set an identity locally with signIn, and make callback-style calls through await, which
 * waits until onSuccess or onError has run. They then check both the returned values and what the
 * library stored or the server recorded. One test builds the help-centre tree from a JSON bundle
 * without calling the server.
 */
package zendesk.provider

import app.feedback.model.ZendeskFeedbackConnector
import app.model.api.CollectionsResponse
import app.model.api.MediaBlock
import app.model.api.ScheduleItem
import app.model.api.SyncRequest
import app.model.api.ValueFilter
import app.model.content.CategoryItem
import app.model.content.ContentBundle
import app.model.content.SectionItem
import app.model.content.SectionWrapper
import app.support.core.Session
import app.support.core.auth.UserInfo
import app.support.media.FileAttachment
import app.support.sdk.model.settings.Installation
import app.util.StringUtils
import br.com.bramelor.run.AppTest
import com.google.gson.Gson
import com.zendesk.sdk.feedback.ui.AttachmentContainerHost
import java.io.File
import java.util.Locale
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import support.attachments.AttachmentUploader
import support.sdk.callback.Callback
import support.sdk.callback.FeedbackError
import support.sdk.storage.StorageFactory

/** The help/support library's public calls, as the README's example makes them, against the stand-in help desk. */
@RunWith(RobolectricTestRunner::class)
class SupportLibraryTest : AppTest() {

    /**
     * Replaced in setUp before every test, so no test sees another test's credentials.
     */
    private lateinit var support: CredentialsContent

    @Before
    fun setUp() {
        support = CredentialsContent(app, server.baseUrl() + "support/", "bramelor-android", Locale("pt", "BR"))
        // Later calls take providerStore from this singleton, so it must be set up again with each
        // test's credentials.
        PrivacySettings.INSTANCE.init(support)
    }

    @Test
    fun feedbackIsSentAsTheMembersRequestAndKeptForListing() {
        signIn("lia@example.com")

        val (sent, error) = await<SyncRequest> { ZendeskFeedbackConnector.create(app, null, listOf("android")).submit("O carro estava sujo", null, it) }

        assertNull(error)
        assertNotNull(sent)
        // Submitting once leaves exactly one request id in the library's request storage.
        assertEquals(1, StorageFactory.getRequestStorage(support).requestIds.size)
    }

    @Test
    fun theMembersRequestsAreListedAndACommentIsAdded() {
        signIn("rui@example.com")
        await<SyncRequest> { ZendeskFeedbackConnector.create(app, null, null).submit("A porta não abre", null, it) }
        // The session is fetched through the repository, and its header is reused for every
        // request call below.
        val auth = session().authorizationHeader
        val requests = ServiceFactory.createRequestProvider(support)
        // With one stored id, the check below expects the joined text to be that id alone.
        val ids = StringUtils.join(StorageFactory.getRequestStorage(support).requestIds)

        val mine = await<List<ScheduleItem>> { requests.getManyRequests(auth, null, null, ids, it) }.first!!
        assertEquals(ids, mine.single().id.toString())
        // Listing the open requests must give the same ids as fetching them by id.
        assertEquals(mine.map { it.id }, await<List<ScheduleItem>> { requests.getAllRequests(auth, "open", null, it) }.first!!.map { it.id })

        val id = mine.single().id.toString()
        // A null error means the comment call reached onSuccess.
        assertNull(await<ScheduleItem> { requests.addComment(auth, id, ValueFilter(), it) }.second)
        assertEquals(1, await<CollectionsResponse> { requests.getComments(auth, id, it) }.first!!.collections.size)
    }

    @Test
    fun anAttachmentIsUploadedAndDeleted() {
        signIn("ana@example.com")
        val photo = File(app.cacheDir, "painel.jpg").apply { writeBytes(byteArrayOf(1, 2, 3, 4)) }
        // Set by onAllUploaded and polled by waitFor below.
        var uploaded: Map<File, MediaBlock>? = null
        val uploader = AttachmentUploader(object : AttachmentUploader.UploadListener {
            override fun onUploaded(mediaBlock: MediaBlock, attachment: FileAttachment) {}
            override fun onUploadFailed(errorResponse: FeedbackError, attachment: FileAttachment) {}
            override fun onAllUploaded(uploadedFiles: Map<File, MediaBlock>) {
                uploaded = uploadedFiles
            }
        }, PrivacySettings.INSTANCE.providerStore.uploader)

        uploader.uploadFile(FileAttachment(photo), "image/jpeg")
        waitFor("the upload") { uploaded != null }
        // The server records each upload by file name under the identity's e-mail.
        assertEquals(listOf("painel.jpg"), server.supportUploadsOf("ana@example.com"))
        assertEquals(listOf(photo), uploader.statusByFile[AttachmentContainerHost.AttachmentState.UPLOADED])

        // Removing an uploaded file also deletes it on the server, so the test waits until the
        // member's upload list is empty.
        uploader.removeFile(photo)
        waitFor("the deletion") { server.supportUploadsOf("ana@example.com").isEmpty() }
    }

    @Test
    fun settingsAreFetchedInTheLocaleAndKept() {
        // No identity is set, because loading the settings does not need one.
        val (settings, error) = await<Installation> { PrivacySettings.INSTANCE.providerStore.settingsAdapter.loadSettings(it) }

        assertNull(error)
        assertEquals("pt-BR", settings!!.locale)
        // The help-centre locale comes back lower-case, unlike the SDK locale.
        assertEquals("pt-br", settings.helpCenterLocale)
        assertEquals("pt-BR", StorageFactory.getSdkSettingsStorage(support).settings.locale)
    }

    @Test
    fun aRefusedTokenClearsTheIdentity() {
        signIn("ivo@example.com")
        val auth = session().authorizationHeader
        val identity = StorageFactory.getIdentityStorage(support)
        assertNotNull(identity.user)

        // Tokens are revoked after the session header was taken, so the next call is refused with
        // that header.
        server.revokeSupportTokens()
        val (_, error) = await<List<ScheduleItem>> { ServiceFactory.createRequestProvider(support).getAllRequests(auth, null, null, it) }

        assertEquals(401, error!!.status)
        // After a 401, the library has cleared both the identity and the user it had stored.
        assertNull(identity.identity)
        assertNull(identity.user)
    }

    @Test
    fun failedCallsReachTheirCallbacksAsErrors() {
        // no identity: the connector refuses before sending
        val invalid = await<SyncRequest> { ZendeskFeedbackConnector.create(app, null, null).submit("Oi", null, it) }.second!!
        assertEquals("Configuration is invalid, unable to send feedback.", invalid.reason)
        // an application the help desk does not know
        val other = CredentialsContent(app, server.baseUrl() + "support/", "another-app", Locale.US)
        // An app id the help desk does not know makes the settings call fail with 404.
        assertEquals(404, await<Installation> { ProviderModule.provideSettingsProvider(other).loadSettings(it) }.second!!.status)
        // the providers of a library that is not set up
        val stub = await<Installation> { ProviderModule.provideProviderComponent(null).settingsAdapter.loadSettings(it) }.second!!
        // Passing the reason as the message shows the actual text if the prefix check fails.
        assertTrue(stub.reason, stub.reason.startsWith("Zendesk not initialised!"))
    }

    @Test
    fun theHelpCentreTreeListsEachCategoryWithItsSectionsAndTheirArticles() {
        val content = Gson().fromJson("""{
            "categories": [{"id": 1, "name": "Uso do carro"}],
            "sections": [{"id": 10, "category_id": 1, "name": "Reservas", "article_count": 3},
                         {"id": 11, "category_id": 1, "name": "Pagamentos", "article_count": 1}],
            "articles": [{"id": 100, "section_id": 10, "name": "Reservar"}, {"id": 101, "section_id": 10, "name": "Cancelar"},
                         {"id": 102, "section_id": 11, "name": "Faturas"}]}""", ContentBundle::class.java)

        val tree = CategoryTreeBuilder(content).buildTree()

        // Section 10 declares three articles but only two are listed, and a SectionWrapper follows
        // them at index 4; section 11 lists its one article and gets no wrapper.
        assertEquals(listOf(1L, 10L, 100L, 101L, null, 11L, 102L), tree.map { if (it is SectionWrapper) null else it.id })
        assertTrue(tree[4] is SectionWrapper)
        assertEquals(listOf(10L, 11L), (tree[0] as CategoryItem).children.map { it.id })
        // A section's children include that wrapper, so it is filtered out before the article ids
        // are compared.
        assertEquals(listOf(100L, 101L), (tree[1] as SectionItem).children.filter { it !is SectionWrapper }.map { it.id })
    }

    private fun signIn(email: String) {
        // The identity is stored only on the device; the name stays the same in every test and
        // only the e-mail changes.
        StorageFactory.getIdentityStorage(support).setIdentity(UserInfo.UserInfoBuilder().withName("Lia Souza").withEmail(email).build())
    }

    private fun session(): Session = await<Session> { ProviderModule.createRepository(support).getSession(it) }.first!!

    /** Runs a library call and waits for its callback: the value, or the error it ended with. */
    private fun <T> await(call: (Callback<T>) -> Unit): Pair<T?, FeedbackError?> {
        // Stays null until one of the two callbacks has run, which is what waitFor polls.
        var outcome: Pair<T?, FeedbackError?>? = null
        call(object : Callback<T>() {
            override fun onSuccess(result: T) {
                outcome = result to null
            }

            override fun onError(error: FeedbackError) {
                outcome = null to error
            }
        })
        waitFor("the callback") { outcome != null }
        // The pair holds the result with a null error, or a null result with the error.
        return outcome!!
    }
}
