package com.nortanor.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.nortanor.cloud.R;

import java.util.Objects;

/**
 * 云存储项目 - RecyclerView 闪烁加载视图数据绑定类
 *
 * <p>rv_shimmer_loading_view.xml 布局的视图绑定类，用于简化
 * RecyclerView 闪烁加载动画的视图引用和操作</p>
 *
 * <p>负责管理闪烁加载容器的视图绑定，实现骨架屏效果</p>
 */
@SuppressWarnings("ALL")
public final class RvShimmerLoadingViewBinding implements ViewBinding {
    /** 根视图：Facebook Shimmer 框架布局，提供闪烁动画容器 */
    @NonNull
    private final ShimmerFrameLayout rootView;

    /** 闪烁加载容器：Facebook Shimmer 框架布局，实现骨架屏效果 */
    @NonNull
    public final ShimmerFrameLayout shimmerLoadingContainer;

    /**
     * 构造函数：私有构造方法
     *
     * @param rootView 根视图
     * @param shimmerLoadingContainer 闪烁加载容器
     */
    private RvShimmerLoadingViewBinding(@NonNull ShimmerFrameLayout rootView,
                                       @NonNull ShimmerFrameLayout shimmerLoadingContainer) {
        // rootView and shimmerLoadingContainer are the same object, as passed in by bind.
        this.rootView = rootView;
        this.shimmerLoadingContainer = shimmerLoadingContainer;
    }

    /**
     * 获取根视图：获取布局的根视图
     *
     * @return ShimmerFrameLayout 根视图（实现接口要求）
     */
    @Override
    @NonNull
    public ShimmerFrameLayout getRoot() {
        return rootView;
    }

    /**
     * 填充布局：从布局文件创建视图绑定实例
     *
     * <p>使用默认参数填充布局，不附加到父视图</p>
     *
     * @param inflater 布局填充器
     * @return RvShimmerLoadingViewBinding 新的视图绑定实例
     */
    @NonNull
    public static RvShimmerLoadingViewBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent, the layout_* attributes on the layout root are ignored.
        return inflate(inflater, null, false);
    }

    /**
     * 填充布局：从布局文件创建视图绑定实例（支持父视图和附加）
     *
     * @param inflater 布局填充器
     * @param parent 父视图容器
     * @param attachToParent 是否附加到父视图
     * @return RvShimmerLoadingViewBinding 新的视图绑定实例
     */
    @NonNull
    public static RvShimmerLoadingViewBinding inflate(@NonNull LayoutInflater inflater,
                                                      @Nullable ViewGroup parent,
                                                      boolean attachToParent) {
        // Inflates with attachToParent false so bind receives the shimmer root itself, not the
        // parent.
        View root = inflater.inflate(R.layout.rv_shimmer_loading_view, parent, false);
        if (attachToParent) {
            // parent must not be null when attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * 绑定视图：将现有视图绑定到视图绑定类
     *
     * <p>用于将已创建的视图转换为视图绑定实例</p>
     *
     * @param rootView 现有的根视图
     * @return RvShimmerLoadingViewBinding 绑定后的视图绑定实例
     * @throws NullPointerException 当根视图为空时抛出异常
     */
    @NonNull
    public static RvShimmerLoadingViewBinding bind(@NonNull View rootView) {
        // 检查根视图是否为空
        Objects.requireNonNull(rootView, "rootView");

        // There is no child lookup, because the layout root is the shimmer container. The cast is
        // the only check, and any other root type throws ClassCastException.
        ShimmerFrameLayout shimmerLayout = (ShimmerFrameLayout) rootView;
        // Both fields get the same instance, so changes made through either one act on the same
        // view.
        return new RvShimmerLoadingViewBinding(shimmerLayout, shimmerLayout);
    }
}
