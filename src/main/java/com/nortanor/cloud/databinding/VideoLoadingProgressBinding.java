package com.nortanor.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nortanor.cloud.R;

/**
 * 云存储项目 - 视频加载进度指示器数据绑定类
 *
 * <p>video_loading_progress.xml 布局的视图绑定类，用于简化
 * 视频播放器加载进度指示器的视图引用和操作</p>
 *
 * <p>负责管理进度指示器容器和系统进度条的视图绑定</p>
 */
@SuppressWarnings("ALL")
public final class VideoLoadingProgressBinding implements ViewBinding {
    /** 根视图：线性布局进度指示器容器 */
    @NonNull
    private final LinearLayout rootView;

    /** 进度条：使用 Android 系统 ID 的进度条组件 */
    @NonNull
    public final ProgressBar progress;

    /** 进度指示器：进度指示器容器（即根视图） */
    @NonNull
    public final LinearLayout progressIndicator;

    /**
     * 构造函数：私有构造方法
     *
     * @param rootView 根视图
     * @param progress 进度条
     * @param progressIndicator 进度指示器
     */
    private VideoLoadingProgressBinding(@NonNull LinearLayout rootView,
                                       @NonNull ProgressBar progress,
                                       @NonNull LinearLayout progressIndicator) {
        // rootView and progressIndicator are the same LinearLayout, as passed in by bind.
        this.rootView = rootView;
        this.progress = progress;
        this.progressIndicator = progressIndicator;
    }

    /**
     * 获取根视图：获取布局的根视图
     *
     * @return LinearLayout 根视图（实现接口要求）
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * 填充布局：从布局文件创建视图绑定实例
     *
     * <p>使用默认参数填充布局，不附加到父视图</p>
     *
     * @param inflater 布局填充器
     * @return VideoLoadingProgressBinding 新的视图绑定实例
     */
    @NonNull
    public static VideoLoadingProgressBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent, the layout_* attributes on the layout root are ignored.
        return inflate(inflater, null, false);
    }

    /**
     * 填充布局：从布局文件创建视图绑定实例（支持父视图和附加）
     *
     * @param inflater 布局填充器
     * @param parent 父视图容器
     * @param attachToParent 是否附加到父视图
     * @return VideoLoadingProgressBinding 新的视图绑定实例
     */
    @NonNull
    public static VideoLoadingProgressBinding inflate(@NonNull LayoutInflater inflater,
                                                      @Nullable ViewGroup parent,
                                                      boolean attachToParent) {
        // Inflates with attachToParent false so bind receives the layout root rather than the
        // parent.
        View root = inflater.inflate(R.layout.video_loading_progress, parent, false);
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
     * @return VideoLoadingProgressBinding 绑定后的视图绑定实例
     * @throws NullPointerException 当必需的视图缺失时抛出异常
     */
    @NonNull
    public static VideoLoadingProgressBinding bind(@NonNull View rootView) {
        // 检查必需的进度条 ID 是否存在
        int id = android.R.id.progress;
        // The bar uses the platform id android.R.id.progress rather than an app id. If it is
        // missing, getResourceName gives a name in the android package.
        ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
        if (progress == null) {
            // 必需的视图缺失，抛出详细异常信息
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // 根视图本身就是进度指示器容器
        LinearLayout progressIndicator = (LinearLayout) rootView;
        // The cast runs only after the bar is found, so a missing bar is reported before a wrong
        // root type. The root is stored twice, as rootView and progressIndicator.
        return new VideoLoadingProgressBinding(progressIndicator, progress, progressIndicator);
    }
}
