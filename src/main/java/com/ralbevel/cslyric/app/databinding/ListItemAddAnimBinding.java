/*
 * Wraps a list item whose root is a MaterialCardView; binding does no ID lookups and only casts
 * that root.
 */
package com.ralbevel.cslyric.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;
import com.ralbevel.cslyric.app.R;

/**
 * 动画项布局类，提供对list_item_add_anim.xml布局文件中控件的访问。
 */
public final class ListItemAddAnimBinding implements ViewBinding {
    /**
     * Same object as cardView, because bind() passes the card for both.
     */
    @NonNull
    private final MaterialCardView rootView;

    @NonNull
    public final MaterialCardView cardView;

    /**
     * ListItemAddAnimBinding的构造函数。
     *
     * @param rootView 根视图
     * @param cardView 卡片视图
     */
    private ListItemAddAnimBinding(@NonNull MaterialCardView rootView, @NonNull MaterialCardView cardView) {
        this.rootView = rootView;
        this.cardView = cardView;
    }

    /**
     * 获取根视图。
     *
     * @return 根视图
     */
    @Override
    @NonNull
    public MaterialCardView getRoot() {
        return rootView;
    }

    /**
     * 填充ListItemAddAnimBinding布局。
     *
     * @param inflater 布局填充器
     * @return ListItemAddAnimBinding对象
     */
    @NonNull
    public static ListItemAddAnimBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * 填充ListItemAddAnimBinding布局。
     *
     * @param inflater       布局填充器
     * @param parent         父视图组
     * @param attachToParent 是否将填充的布局附加到父视图
     * @return ListItemAddAnimBinding对象
     */
    @NonNull
    public static ListItemAddAnimBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only provides layout params. The root is attached below, so root is the card
        // and never the parent.
        View root = inflater.inflate(R.layout.list_item_add_anim, parent, false);
        if (attachToParent) {
            // Throws NullPointerException if attachToParent is true and parent is null.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * 绑定视图到ListItemAddAnimBinding对象。
     *
     * @param rootView 根视图
     * @return ListItemAddAnimBinding对象
     */
    @NonNull
    public static ListItemAddAnimBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            // The @NonNull annotation is not enforced at run time, so a null root is rejected here
            // with just the parameter name as the message.
            throw new NullPointerException("rootView");
        }

        // Throws ClassCastException if the root is any other view type.
        MaterialCardView cardView = (MaterialCardView) rootView;

        return new ListItemAddAnimBinding(cardView, cardView);
    }
}
