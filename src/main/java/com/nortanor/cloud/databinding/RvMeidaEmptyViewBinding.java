package com.nortanor.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nortanor.cloud.R;

/**
 * 云存储项目 - RecyclerView 媒体空视图数据绑定类
 *
 * <p>rv_meida_empty_view.xml 布局的视图绑定类，用于简化
 * RecyclerView 媒体空状态视图的视图引用和操作</p>
 *
 * <p>负责管理空状态视图容器和错误图标的视图绑定</p>
 */
@SuppressWarnings("ALL")
public final class RvMeidaEmptyViewBinding implements ViewBinding {
    /** 根视图：约束布局主容器 */
    @NonNull
    private final ConstraintLayout rootView;

    /** 错误图标：显示空状态或错误提示图标 */
    @NonNull
    public final AppCompatImageView rmevErrorIv;

    /**
     * 构造函数：私有构造方法
     *
     * @param rootView 根视图
     * @param rmevErrorIv 错误图标视图
     */
    private RvMeidaEmptyViewBinding(@NonNull ConstraintLayout rootView,
                                   @NonNull AppCompatImageView rmevErrorIv) {
        // Both arguments come from bind, which has already checked the icon for null.
        this.rootView = rootView;
        this.rmevErrorIv = rmevErrorIv;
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
     * @return RvMeidaEmptyViewBinding 新的视图绑定实例
     */
    @NonNull
    public static RvMeidaEmptyViewBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent, the layout_* attributes on the layout root are ignored. The caller
        // sets layout params when adding the view later.
        return inflate(inflater, null, false);
    }

    /**
     * 填充布局：从布局文件创建视图绑定实例（支持父视图和附加）
     *
     * @param inflater 布局填充器
     * @param parent 父视图容器
     * @param attachToParent 是否附加到父视图
     * @return RvMeidaEmptyViewBinding 新的视图绑定实例
     */
    @NonNull
    public static RvMeidaEmptyViewBinding inflate(@NonNull LayoutInflater inflater,
                                                  @Nullable ViewGroup parent,
                                                  boolean attachToParent) {
        // Inflates with attachToParent false so that the layout root, not the parent, is passed to
        // bind.
        View root = inflater.inflate(R.layout.rv_meida_empty_view, parent, false);
        if (attachToParent) {
            // parent must not be null when attachToParent is true, or this throws
            // NullPointerException.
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
     * @return RvMeidaEmptyViewBinding 绑定后的视图绑定实例
     * @throws NullPointerException 当必需的视图缺失时抛出异常
     */
    @NonNull
    public static RvMeidaEmptyViewBinding bind(@NonNull View rootView) {
        // 检查必需的错误图标 ID 是否存在
        int id = R.id.rmev_error_iv;
        // This is the only required child. The ConstraintLayout cast runs only after it is found,
        // so a missing icon is reported even if the root type is also wrong.
        AppCompatImageView rmevErrorIv = ViewBindings.findChildViewById(rootView, id);
        if (rmevErrorIv == null) {
            // 必需的视图缺失，抛出详细异常信息
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // 创建并返回视图绑定实例
        return new RvMeidaEmptyViewBinding((ConstraintLayout) rootView, rmevErrorIv);
    }
}
