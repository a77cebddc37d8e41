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

import io.noties.markwon.AbstractMarkwonPlugin;
import app.resources.Markwon;
import io.noties.markwon.core.MarkwonTheme;

import app.resources.AssetUtils;
import app.resources.BaseFragment;
import app.resources.DensityUtils;
import app.resources.FragmentDocBinding;
import app.resources.MarkdownCore;
import app.resources.Strings;

public class DocFragment extends BaseFragment implements MenuProvider {

    public FragmentDocBinding binding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentDocBinding.inflate(inflater, container, false);
        binding.appBar.setLiftable(true);

        binding.recyclerView.getBorderViewDelegate().setBorderVisibilityChangedListener(this::updateBorderVisibility);

        setupToolbarWithNavigation(binding.toolbar, binding.titleView, getString(Strings.docTitle), View.NO_ID, this::onBackClick);

        var top = (View.OnClickListener) this::onScrollTopClick;
        binding.titleView.setOnClickListener(top);
        binding.toolbar.setOnClickListener(top);
        return binding.getRoot();
    }

    /**
     * Lifts the app bar whenever the list is not at its top edge.
     */
    public final void updateBorderVisibility(boolean top, boolean bottom, boolean left, boolean right) {
        binding.appBar.setLifted(!top);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The guide text is read from the bundled asset and rendered as Markdown into docView.
        var doc = AssetUtils.read("doc/doc.md");
        Markwon.builder(requireContext())
                .usePlugin(MarkdownCore.create(requireContext()))
                .usePlugin(new AbstractMarkwonPlugin() {
                    @Override
                    public void configureTheme(@NonNull MarkwonTheme.Builder builder) {
                        // Theme values are given in dp and converted to pixels; the first one is 2
                        // dp divided by 1.2, so at density 3 that is 6 / 1.2 = 5 px.
                        builder.E((int) (DensityUtils.dp(2.0f) / 1.2f))
                                .C(DensityUtils.dp(0.0f))
                                .D(Typeface.DEFAULT);

                    }
                })
                .build().setMarkdown(binding.docView, doc);


    }

    public final void onBackClick(View v) {
        requireActivity().getOnBackPressedDispatcher().onBackPressed();
    }

    public final void onScrollTopClick(View v) {
        // The app bar is expanded as well, so the title shows again after scrolling back to the
        // top.
        binding.appBar.setExpanded(true, true);
        binding.recyclerView.A(33);
    }

    @Override
    public void onCreateMenu(@NonNull Menu menu, @NonNull MenuInflater menuInflater) {

    }

    @Override
    public boolean onMenuItemSelected(@NonNull MenuItem menuItem) {
        return false;
    }
}
