/*
 * Displays the bundled Markdown document: the file is read from the assets, rendered with table
 * support and a custom heading and rule style into a view inside a scroll view, and the app bar
 * lifts once the content leaves the top. Tapping the toolbar expands the bar and scrolls back to
 * the start, and the back button defers to the activity's back dispatcher.
 */
package com.ralbevel.cslyric.app.ui.fragment;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.MenuProvider;

import com.blankj.utilcode.util.ResourceUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.ralbevel.cslyric.app.R;
import com.ralbevel.cslyric.app.databinding.FragmentDocBinding;

import io.noties.markwon.AbstractMarkwonPlugin;
import io.noties.markwon.Markwon;
import io.noties.markwon.core.MarkwonTheme;
import io.noties.markwon.ext.tables.TablePlugin;

public class DocFragment extends BaseFragment implements MenuProvider {

    public FragmentDocBinding binding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentDocBinding.inflate(inflater, container, false);
        binding.appBar.setLiftable(true);

        // The delegate reports whether the scroll view is at its top edge; updateBorderVisibility
        // uses only that flag.
        binding.nestedScrollView.getBorderViewDelegate().setBorderVisibilityChangedListener(this::updateBorderVisibility);

        setupToolbar(binding.toolbar, binding.clickView, getString(R.string.title_doc), View.NO_ID, this::onBackClick);

        var top = (View.OnClickListener) this::onScrollTopClick;
        binding.clickView.setOnClickListener(top);
        binding.toolbar.setOnClickListener(top);
        return binding.getRoot();
    }

    public final void updateBorderVisibility(boolean top, boolean bottom, boolean left, boolean right) {
        binding.appBar.setLifted(!top);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Read synchronously on the main thread each time the view is created.
        var doc = ResourceUtils.readAssets2String("doc/doc.md");
        Markwon.builder(requireContext())
                .usePlugin(TablePlugin.create(requireContext()))
                .usePlugin(new AbstractMarkwonPlugin() {
                    @Override
                    public void configureTheme(@NonNull MarkwonTheme.Builder builder) {
                        // Rules are 2dp divided by 1.2 and truncated, e.g. 6px at 3x density
                        // becomes 5px; a heading break height of 0 removes the line under
                        // headings.
                        builder.thematicBreakHeight((int) (SizeUtils.dp2px(2.0f) / 1.2f))
                                .headingBreakHeight(SizeUtils.dp2px(0.0f))
                                .headingTypeface(Typeface.DEFAULT);

                    }
                })
                .build().setMarkdown(binding.markdownView, doc);


    }

    public final void onBackClick(View v) {
        requireActivity().getOnBackPressedDispatcher().onBackPressed();
    }

    public final void onScrollTopClick(View v) {
        binding.appBar.setExpanded(true, true);
        binding.nestedScrollView.fullScroll(View.FOCUS_UP);
    }

    /**
     * Adds no items; onMenuItemSelected returns false for every item.
     */
    @Override
    public void onCreateMenu(@NonNull Menu menu, @NonNull MenuInflater menuInflater) {

    }

    @Override
    public boolean onMenuItemSelected(@NonNull MenuItem menuItem) {
        return false;
    }
}
