/*
 * Turns the loading-row layout into typed references. Both inflate overloads build the view tree
 * and hand it to bind. bind finds the progress bar and the text view under the root and wraps
 * them, with the root, in an immutable instance. A missing child becomes an exception only in
 * bind, and it names the first id that was not found.
 */
package com.nortanor.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nortanor.cloud.R;

/**
 * 云存储项目 - RecyclerView 加载视图数据绑定类
 *
 * <p>rv_loading_view.xml 布局的视图绑定类，用于简化
 * RecyclerView 加载动画的视图引用和操作</p>
 *
 * <p>负责管理加载动画容器、进度条和加载文本的视图绑定</p>
 *
 */
@SuppressWarnings("ALL")
public final class RvLoadingViewBinding implements ViewBinding {
    /** 根视图：约束布局主容器 */
    @NonNull
    private final ConstraintLayout rootView;

    /** 加载进度条：显示加载动画 */
    @NonNull
    public final ProgressBar rlvLoadingPb;

    /** 加载文本：显示加载提示文字 */
    @NonNull
    public final AppCompatTextView rlvLoadingTv;

    /**
     * 构造函数：私有构造方法
     *
     * @param rootView 根视图
     * @param rlvLoadingPb 加载进度条
     * @param rlvLoadingTv 加载文本
     */
    private RvLoadingViewBinding(@NonNull ConstraintLayout rootView,
                                @NonNull ProgressBar rlvLoadingPb,
                                @NonNull AppCompatTextView rlvLoadingTv) {
        // The three references are set once here and never change. Callers reach the children
        // through the public fields and the root only through getRoot.
        this.rootView = rootView;
        this.rlvLoadingPb = rlvLoadingPb;
        this.rlvLoadingTv = rlvLoadingTv;
    }

    /**
     * 获取根视图：获取布局的根视图
     *
     * @return ConstraintLayout 根视图（实现接口要求）
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * 填充布局：从布局文件创建视图绑定实例
     *
     * <p>使用默认参数填充布局，不附加到父视图</p>
     *
     * @param inflater 布局填充器
     * @return RvLoadingViewBinding 新的视图绑定实例
     */
    @NonNull
    public static RvLoadingViewBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent, the inflated root gets no layout params from a container and is not
        // attached to anything.
        return inflate(inflater, null, false);
    }

    /**
     * 填充布局：从布局文件创建视图绑定实例（支持父视图和附加）
     *
     * @param inflater 布局填充器
     * @param parent 父视图容器
     * @param attachToParent 是否附加到父视图
     * @return RvLoadingViewBinding 新的视图绑定实例
     */
    @NonNull
    public static RvLoadingViewBinding inflate(@NonNull LayoutInflater inflater,
                                             @Nullable ViewGroup parent,
                                             boolean attachToParent) {
        // The parent is passed with attachToRoot false, so it only supplies the root's layout
        // params and the returned view stays the layout root. When attachToParent is true, parent
        // must be non-null, because addView is called on it directly.
        View root = inflater.inflate(R.layout.rv_loading_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after any addView. If a child is missing, the exception leaves the inflated
        // view already added to the parent.
        return bind(root);
    }

    /**
     * 绑定视图：将现有视图绑定到视图绑定类
     *
     * <p>用于将已创建的视图转换为视图绑定实例</p>
     *
     * @param rootView 现有的根视图
     * @return RvLoadingViewBinding 绑定后的视图绑定实例
     * @throws NullPointerException 当必需的视图缺失时抛出异常
     */
    @NonNull
    public static RvLoadingViewBinding bind(@NonNull View rootView) {
        // id is declared outside the labeled block so that after a break it still holds the id
        // that failed. For example, if the progress bar is found but the text view is not, id is
        // rlv_loading_tv.
        int id;
        missingId: {
            id = R.id.rlv_loading_pb;
            ProgressBar rlvLoadingPb = ViewBindings.findChildViewById(rootView, id);
            if (rlvLoadingPb == null) {
                break missingId;
            }

            id = R.id.rlv_loading_tv;
            AppCompatTextView rlvLoadingTv = ViewBindings.findChildViewById(rootView, id);
            if (rlvLoadingTv == null) {
                break missingId;
            }

            // The ConstraintLayout cast runs only after both children are found. A root of another
            // type therefore fails here with ClassCastException, not with the missing-view
            // message.
            return new RvLoadingViewBinding((ConstraintLayout) rootView, rlvLoadingPb, rlvLoadingTv);
        }
        // 必需的视图缺失，抛出详细异常信息
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
