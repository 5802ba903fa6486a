/*
 * A search screen built in code: an EditText whose search action clears the rows and passes the
 * key to SearchUserPresenter. The presenter answers through showSearchResult, once per user found,
 * and each answer appends a row. Taps on a row's apply button or avatar go to a TaggedCallback.
 */
package com.chat.uikit.search

import android.os.Bundle
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.chat.callbacks.TaggedCallback
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.chat.uikit.R
import contracts.SearchUserView
import presenters.SearchUserPresenter

/** Finds users by a search key; each user found is a row whose button asks to be friends. */
class AddFriendsActivity : AppCompatActivity(), SearchUserView {
    @JvmField
    val adapter = object : BaseQuickAdapter<SearchUserEntity, BaseViewHolder>(R.layout.item_search_user_layout) {
        override fun convert(holder: BaseViewHolder, item: SearchUserEntity) {
            holder.setText(R.id.nameTv, item.data.name)
            // When showApply is false the button takes no space, which leaves no blank gap in the
            // row.
            holder.setGone(R.id.applyBtn, !item.showApply)
        }
    }
    /**
     * Set in onCreate, so reading it before then throws.
     */
    lateinit var searchEt: EditText

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val presenter = SearchUserPresenter(this)
        searchEt = EditText(this)
        // Single-line mode makes Enter fire the editor action instead of adding a newline.
        searchEt.setSingleLine()
        searchEt.imeOptions = EditorInfo.IME_ACTION_SEARCH
        searchEt.setOnEditorActionListener { _, _, _ ->
            // A new search starts from an empty list; each user found is added as it comes.
            adapter.setList(null)
            presenter.searchUser(searchEt.text.toString())
            // Returning true marks the action as handled, so the keyboard's own default does not
            // also run.
            true
        }
        // Only these two child ids reach the child-click listener, and taps on other views in the
        // row do not.
        adapter.addChildClickViewIds(R.id.applyBtn, R.id.avatarView)
        adapter.setOnItemChildClickListener(TaggedCallback(this, 4))
        val list = RecyclerView(this)
        list.layoutManager = LinearLayoutManager(this)
        list.adapter = adapter
        val root = LinearLayout(this)
        root.orientation = LinearLayout.VERTICAL
        root.addView(searchEt)
        // A height of 0 with weight 1 lets the list fill all the height below the search box.
        root.addView(list, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f))
        setContentView(root)
    }

    override fun showSearchResult(entity: SearchUserEntity) {
        adapter.addData(entity)
    }
}
