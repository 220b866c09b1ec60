/*
 * Renders the PDF whose URI string comes from the navigation arguments into page bitmaps and shows
 * them in a list that snaps to one page at a time, with a toolbar action that shares the same URI.
 * onViewCreated wires the menu and attaches the long-lived pageAdapter to the list. loadPages, a
 * BaseFragment override, renders on the IO scheduler and submits the pages to that adapter on the
 * main thread.
 */
package com.solvevia.banking.accounts.screens.pdfpreview

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.PagerSnapHelper
import com.solvevia.banking.accounts.R
import com.solvevia.banking.accounts.databinding.PdfPreviewFragmentBinding
import com.solvevia.banking.accounts.domain.PdfRenderer
import com.solvevia.banking.accounts.screens.pdfpreview.adapter.PdfPageDelegate
import com.solvevia.banking.accounts.screens.pdfpreview.adapter.PdfPageSpacingDecoration
import com.solvevia.banking.accounts.screens.pdfpreview.model.PdfPageItem
import com.solvevia.banking.accounts.screens.pdfpreview.navigation.PdfPreviewArgs
import com.solvevia.banking.api.base.exception.ApiException
import com.solvevia.banking.base.BaseFragment
import com.solvevia.banking.base.ViewState
import com.solvevia.banking.base.analytics.AnalyticsEvent
import com.solvevia.banking.base.analytics.AnalyticsEventType
import app.banking.support.viewBinding
import com.solvevia.banking.uilibrary.listadapter.ListItemAdapter
import com.solvevia.banking.uilibrary.listadapter.ListItemModel
import com.solvevia.banking.uilibrary.listadapter.ListItemViewHolder
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers
import org.koin.android.ext.android.inject

class PdfPreviewFragment : BaseFragment(R.layout.pdf_preview_fragment) {
    /**
     * The trailing block detaches pageAdapter from the list, so the RecyclerView does not keep a
     * reference to an adapter that lives as long as the fragment rather than its view.
     */
    private val binding by viewBinding(PdfPreviewFragmentBinding::bind) {
        pdfPages.adapter = null
    }

    private val args by navArgs<PdfPreviewArgs>()
    private val pdfRenderer: PdfRenderer by inject()
    /**
     * Created once per fragment instance, so it is reattached to each new view in onViewCreated
     * and holds whatever loadPages last submitted.
     */
    private val pageAdapter = ListItemAdapter<ListItemModel, ListItemViewHolder>(PdfPageDelegate())

    override fun getToolbar(): Toolbar = binding.pdfPreviewToolbar

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        getToolbar().inflateMenu(R.menu.pdf_preview_menu)
        // Returns true only for the share item, which marks it as consumed; any other menu id is
        // reported as unhandled.
        getToolbar().setOnMenuItemClickListener {
            when (it.itemId) {
                R.id.action_share -> {
                    sharePdf(args.uri)
                    true
                }
                else -> false
            }
        }

        with(binding.pdfPages) {
            adapter = pageAdapter
            addItemDecoration(PdfPageSpacingDecoration(context))
            // Makes a fling settle on a single page instead of stopping between two pages.
            PagerSnapHelper().attachToRecyclerView(this)
        }
    }

    /**
     * The bitmap-to-item mapping also runs on the IO thread because it sits before observeOn.
     * Failures become a ViewState.Error: an ApiException keeps its code and uses its toString text
     * as the message, and any other error becomes the cause of a plain Throwable.
     */
    override fun loadPages(disposable: CompositeDisposable) {
        disposable.add(
            pdfRenderer.load(Uri.parse(args.uri))
                .subscribeOn(Schedulers.io())
                .map { bitmaps -> bitmaps.map { PdfPageItem(it) } }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(pageAdapter::submit) { e ->
                    ViewState.onResult(
                        ViewState.Error(
                            null,
                            if (e is ApiException) ApiException(e.code, e.toString(), null) else Throwable(e)
                        )
                    )
                }
        )
    }

    private fun sharePdf(uri: String) {
        analytics.track(AnalyticsEvent(AnalyticsEventType.TRANSACTION_EXPORT_SHARE_CLICKED))

        val intent = Intent()
        intent.action = Intent.ACTION_SEND
        // Assigning flags replaces any flags already set; the read grant lets the receiving app
        // open the content URI passed in EXTRA_STREAM.
        intent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
        intent.type = "application/pdf"
        intent.putExtra(Intent.EXTRA_STREAM, Uri.parse(uri))

        startActivity(Intent.createChooser(intent, getString(R.string.share_pdf)))
    }
}
