/*
 * Turns the chat load-more layout into typed references: a FrameLayout root with three FrameLayout
 * state containers, a LinearLayout loading container, a progress bar, a loading label and a prompt
 * label. Both inflate overloads end in bind. bind checks seven children in a fixed order and
 * returns an immutable instance, or throws naming the first missing id. The class only resolves
 * references; choosing which state is visible is left to the code that holds the binding.
 */
package com.nortanor.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nortanor.cloud.R;

/**
 * 云存储项目 - 聊天加载更多视图数据绑定类
 *
 * <p>view_chat_load_more.xml 布局的视图绑定类，用于简化
 * 聊天页面"加载更多"功能中不同状态的视图引用和操作</p>
 *
 * <p>负责管理加载中、加载完成、加载结束、加载失败四种状态的视图绑定</p>
 *
 */
@SuppressWarnings("ALL")
public final class ViewChatLoadMoreBinding implements ViewBinding {
    /** 根视图：帧布局加载更多容器 */
    @NonNull
    private final FrameLayout rootView;

    /** 加载完成视图：加载完成状态 */
    @NonNull
    public final FrameLayout loadMoreLoadCompleteView;

    /** 加载结束视图：没有更多数据状态 */
    @NonNull
    public final FrameLayout loadMoreLoadEndView;

    /** 加载失败视图：加载失败状态 */
    @NonNull
    public final FrameLayout loadMoreLoadFailView;

    /** 加载中视图：显示加载进度和提示文字 */
    @NonNull
    public final LinearLayout loadMoreLoadingView;

    /** 加载进度条：加载状态的进度条 */
    @NonNull
    public final ProgressBar loadingProgress;

    /** 加载文本：显示加载提示文字 */
    @NonNull
    public final TextView loadingText;

    /** 提示文本：显示提示文字 */
    @NonNull
    public final TextView tvPrompt;

    /**
     * 构造函数：私有构造方法
     *
     * @param rootView 根视图
     * @param loadMoreLoadCompleteView 加载完成视图
     * @param loadMoreLoadEndView 加载结束视图
     * @param loadMoreLoadFailView 加载失败视图
     * @param loadMoreLoadingView 加载中视图
     * @param loadingProgress 加载进度条
     * @param loadingText 加载文本
     * @param tvPrompt 提示文本
     */
    private ViewChatLoadMoreBinding(@NonNull FrameLayout rootView,
                                   @NonNull FrameLayout loadMoreLoadCompleteView,
                                   @NonNull FrameLayout loadMoreLoadEndView,
                                   @NonNull FrameLayout loadMoreLoadFailView,
                                   @NonNull LinearLayout loadMoreLoadingView,
                                   @NonNull ProgressBar loadingProgress,
                                   @NonNull TextView loadingText,
                                   @NonNull TextView tvPrompt) {
        // Each field is final and assigned only here, in the order bind found them.
        this.rootView = rootView;
        this.loadMoreLoadCompleteView = loadMoreLoadCompleteView;
        this.loadMoreLoadEndView = loadMoreLoadEndView;
        this.loadMoreLoadFailView = loadMoreLoadFailView;
        this.loadMoreLoadingView = loadMoreLoadingView;
        this.loadingProgress = loadingProgress;
        this.loadingText = loadingText;
        this.tvPrompt = tvPrompt;
    }

    /**
     * 获取根视图：获取布局的根视图
     *
     * @return FrameLayout 根视图（实现接口要求）
     */
    @Override
    @NonNull
    public FrameLayout getRoot() {
        // This is the FrameLayout that bind received, cast only after all children were found.
        return rootView;
    }

    /**
     * 填充布局：从布局文件创建视图绑定实例
     *
     * <p>使用默认参数填充布局，不附加到父视图</p>
     *
     * @param inflater 布局填充器
     * @return ViewChatLoadMoreBinding 新的视图绑定实例
     */
    @NonNull
    public static ViewChatLoadMoreBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent, so no container layout params are applied and nothing is
        // attached.
        return inflate(inflater, null, false);
    }

    /**
     * 填充布局：从布局文件创建视图绑定实例（支持父视图和附加）
     *
     * @param inflater 布局填充器
     * @param parent 父视图容器
     * @param attachToParent 是否附加到父视图
     * @return ViewChatLoadMoreBinding 新的视图绑定实例
     */
    @NonNull
    public static ViewChatLoadMoreBinding inflate(@NonNull LayoutInflater inflater,
                                                  @Nullable ViewGroup parent,
                                                  boolean attachToParent) {
        // attachToRoot is false, so the parent only shapes layout params. A true attachToParent
        // requires a non-null parent for the addView below.
        View root = inflater.inflate(R.layout.view_chat_load_more, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after addView. If a child is missing, the exception leaves the view already
        // inside the parent.
        return bind(root);
    }

    /**
     * 绑定视图：将现有视图绑定到视图绑定类
     *
     * <p>用于将已创建的视图转换为视图绑定实例</p>
     *
     * @param rootView 现有的根视图
     * @return ViewChatLoadMoreBinding 绑定后的视图绑定实例
     * @throws NullPointerException 当必需的视图缺失时抛出异常
     */
    @NonNull
    public static ViewChatLoadMoreBinding bind(@NonNull View rootView) {
        // id is declared outside the labeled block so that after a break it still holds the id of
        // the failed lookup.
        int id;
        missingId: {
            // 检查加载完成视图
            id = R.id.load_more_load_complete_view;
            // Children are searched across the views under the root, so loading_progress and
            // loading_text are found whether or not they sit inside the loading container.
            FrameLayout loadMoreLoadCompleteView = ViewBindings.findChildViewById(rootView, id);
            if (loadMoreLoadCompleteView == null) {
                break missingId;
            }

            // 检查加载结束视图
            id = R.id.load_more_load_end_view;
            FrameLayout loadMoreLoadEndView = ViewBindings.findChildViewById(rootView, id);
            if (loadMoreLoadEndView == null) {
                break missingId;
            }

            // 检查加载失败视图
            id = R.id.load_more_load_fail_view;
            FrameLayout loadMoreLoadFailView = ViewBindings.findChildViewById(rootView, id);
            if (loadMoreLoadFailView == null) {
                break missingId;
            }

            // 检查加载中视图
            id = R.id.load_more_loading_view;
            // This state container must be a LinearLayout, unlike the three FrameLayout states;
            // any other class throws ClassCastException on assignment.
            LinearLayout loadMoreLoadingView = ViewBindings.findChildViewById(rootView, id);
            if (loadMoreLoadingView == null) {
                break missingId;
            }

            // 检查加载进度条
            id = R.id.loading_progress;
            ProgressBar loadingProgress = ViewBindings.findChildViewById(rootView, id);
            if (loadingProgress == null) {
                break missingId;
            }

            // 检查加载文本
            id = R.id.loading_text;
            TextView loadingText = ViewBindings.findChildViewById(rootView, id);
            if (loadingText == null) {
                break missingId;
            }

            // 检查提示文本
            id = R.id.tv_prompt;
            // This is the last of the seven lookups. The FrameLayout cast of the root happens only
            // in the return below, so a root of another type surfaces as ClassCastException only
            // when every child exists.
            TextView tvPrompt = ViewBindings.findChildViewById(rootView, id);
            if (tvPrompt == null) {
                break missingId;
            }

            // 所有必需控件检查通过，创建并返回视图绑定实例
            return new ViewChatLoadMoreBinding((FrameLayout) rootView, loadMoreLoadCompleteView, loadMoreLoadEndView,
                    loadMoreLoadFailView, loadMoreLoadingView, loadingProgress, loadingText, tvPrompt);
        }
        // 必需的视图缺失，抛出详细异常信息
        String missingId = rootView.getResources().getResourceName(id);
        // getResourceName turns the failing id into its qualified resource name, so the
        // NullPointerException message names the absent view.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
