/*
 * Shows the member's messages as a list that grows by pages of PAGE_SIZE, each fetched through the
 * notification presenter and appended to the adapter. Setup wires the list and its scroll listener
 * and asks for the first page. The presenter answers through showLoading, showNotifications or
 * showError. The loading flag and the total, both set by those callbacks, gate loadNextPage, so
 * scrolling during a request or after the last page asks for nothing. The adapter's item count is
 * the offset of the next request.
 */
package br.com.bramelor.feature.notification.list

import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.di.ui.ListDividerDecoration
import app.extensions.gone
import app.extensions.handleError
import app.extensions.visible
import app.home.injector.MenuItem as DrawerMenuItem
import app.injection.core.ScreenTracker
import app.notification.list.NotificationPresenter
import br.com.bramelor.R
import br.com.bramelor.data.NotificationMessage
import br.com.bramelor.data.NotificationResult
import br.com.bramelor.feature.navigation.AppRouter
import br.com.bramelor.ui.activity.BaseMenuDrawerActivity
import java.text.SimpleDateFormat
import java.util.Locale
import javax.inject.Inject

/**
 * The messages sent to the member, newest first, loaded a page at a time as the list is scrolled.
 * The toolbar leads to the notification settings.
 */
class MessagesActivity : BaseMenuDrawerActivity(), NotificationPresenter.NotificationContract {

    @Inject
    lateinit var notificationPresenter: NotificationPresenter

    @Inject
    lateinit var router: AppRouter

    private val adapter = MessagesAdapter()

    /** How many messages the server has; known after the first page. */
    private var total = -1

    /**
     * Set only through showLoading, so it is true while the presenter reports a request running;
     * repeated scroll events then ask for no second page.
     */
    private var loading = false

    /**
     * Looked up on every access, so these are read only after the layout is set.
     */
    private val messageList: RecyclerView get() = findViewById(R.id.messageList)
    private val emptyState: TextView get() = findViewById(R.id.messageEmptyState)
    private val progress: ProgressBar get() = findViewById(R.id.messageLoading)

    override fun getLayoutId(): Int = R.layout.activity_messages

    override fun doAfterInflatingViews() {
        super.doAfterInflatingViews()
        menuResId = R.menu.menu_messages
        getToolbar().setTitle(R.string.menu_title_notification)
        // Without a user the list gets no layout manager, adapter or scroll listener, and no page
        // is requested.
        if (user == null) {
            handleMissingUser()
            return
        }

        val layoutManager = LinearLayoutManager(this)
        messageList.layoutManager = layoutManager
        messageList.addItemDecoration(ListDividerDecoration(this))
        messageList.adapter = adapter
        messageList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // The next page is asked for when the last rows come into view.
                if (layoutManager.findLastVisibleItemPosition() >= adapter.itemCount - LOAD_AHEAD) loadNextPage()
            }
        })
        loadNextPage()
    }

    override fun onResume() {
        super.onResume()
        menuPresenter.select(DrawerMenuItem.NOTIFICATIONS)
        analyticsTracker.trackScreen(ScreenTracker.ScreenName.NOTIFICACOES, this)
    }

    private fun loadNextPage() {
        val loaded = adapter.itemCount
        // Before the first page total is -1, which never lies in 0..loaded, so the first request
        // goes through. With total 40 and 40 loaded it stops. With 20 loaded it asks for 20 more
        // from offset 20.
        if (loading || (total in 0..loaded)) return
        notificationPresenter.listNotifications(loaded, PAGE_SIZE, this)
    }

    override fun showLoading(loading: Boolean) {
        this.loading = loading
        if (loading) progress.visible() else progress.gone()
    }

    override fun showNotifications(result: NotificationResult) {
        total = result.total
        adapter.add(result.notifications)
        // A short page means there is nothing after it, whatever the total says.
        if (result.notifications.size < PAGE_SIZE) total = adapter.itemCount
        // The empty state appears only when no message was loaded at all, that is, when the first
        // page came back empty.
        if (adapter.itemCount == 0) {
            emptyState.visible()
            messageList.gone()
        } else {
            emptyState.gone()
            messageList.visible()
        }
    }

    override fun showError(error: Throwable) {
        handleError(this, error, "[Mensagens] Erro ao listar mensagens", router)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean =
        when (item.itemId) {
            R.id.menu_item_notification_settings -> {
                router.goToNotificationSettings(this)
                true
            }
            else -> super.onOptionsItemSelected(item)
        }

    override fun onDestroy() {
        notificationPresenter.clear()
        super.onDestroy()
    }

    /** The rows of the messages: title, text and when it was sent. */
    private class MessagesAdapter : RecyclerView.Adapter<MessagesAdapter.Holder>() {
        private val messages = mutableListOf<NotificationMessage>()
        /**
         * The format is day/month/year with 24-hour time under the Brazilian Portuguese locale,
         * and each adapter holds its own formatter.
         */
        private val dateFormat = SimpleDateFormat("dd/MM/yyyy HH:mm", Locale("pt", "BR"))

        fun add(items: List<NotificationMessage>) {
            val start = messages.size
            messages.addAll(items)
            // Only the appended range is announced, so rows already bound are not rebound.
            notifyItemRangeInserted(start, items.size)
        }

        override fun getItemCount(): Int = messages.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
            Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_notification_message, parent, false))

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val message = messages[position]
            holder.title.text = message.title.orEmpty()
            holder.message.text = message.message.orEmpty()
            // A message without a date shows an empty date field rather than failing.
            holder.date.text = message.date?.let { dateFormat.format(it) }.orEmpty()
        }

        class Holder(view: View) : RecyclerView.ViewHolder(view) {
            val title: TextView = view.findViewById(R.id.messageTitle)
            val message: TextView = view.findViewById(R.id.messageText)
            val date: TextView = view.findViewById(R.id.messageDate)
        }
    }

    companion object {
        /**
         * Besides the request size, this is the count below which a page is taken as the last one.
         */
        private const val PAGE_SIZE = 20
        private const val LOAD_AHEAD = 3
    }
}
