/*
 * Turns the benefits header layout into typed references: a RelativeLayout root holding a wallet
 * icon, two linear containers, and text views for the address, balance, earnings and import entry.
 * Both inflate overloads only create the tree and then delegate to bind. bind looks up nine
 * children in a fixed order and casts the root partway through. It returns an immutable instance
 * or throws, naming the first missing id. The root is held twice, privately for getRoot and
 * publicly as rlView.
 */
package com.nortanor.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nortanor.cloud.R;

/**
 * 云存储项目 - 收益页面头部视图数据绑定类
 *
 * <p>view_benefits_head.xml 布局的视图绑定类，用于简化
 * 收益管理页面头部区域的视图引用和操作</p>
 *
 * <p>负责管理钱包信息、余额显示、导入按钮等头部控件的视图绑定</p>
 *
 */
@SuppressWarnings("ALL")
public final class ViewBenefitsHeadBinding implements ViewBinding {
    /** 根视图：相对布局头部容器 */
    @NonNull
    private final RelativeLayout rootView;

    /** 钱包图标：显示钱包或收益相关图标 */
    @NonNull
    public final ImageView ivWallet;

    /** 线性布局1：布局容器 */
    @NonNull
    public final LinearLayout linearLayout;

    /** 线性布局2：布局容器 */
    @NonNull
    public final LinearLayout linearLayout2;

    /** 相对布局：头部容器（即根视图） */
    @NonNull
    public final RelativeLayout rlView;

    /** 钱包地址文本：显示用户钱包地址 */
    @NonNull
    public final TextView tvAddress;

    /** 余额文本：显示余额 */
    @NonNull
    public final AppCompatTextView tvBalanceSun;

    /** 导入按钮文本：导入钱包或收益数据的按钮 */
    @NonNull
    public final TextView tvImport;

    /** 总收益文本：显示总收益金额 */
    @NonNull
    public final TextView tvSumMoney;

    /** 昨日余额文本：显示昨日的余额信息 */
    @NonNull
    public final TextView tvYesterdayBalance;

    /** 昨日收益文本：显示昨日获得的收益金额 */
    @NonNull
    public final TextView tvYesterdayMoney;

    /**
     * 构造函数：私有构造方法
     *
     * @param rootView 根视图
     * @param ivWallet 钱包图标
     * @param linearLayout 线性布局1
     * @param linearLayout2 线性布局2
     * @param rlView 相对布局头部容器
     * @param tvAddress 钱包地址文本
     * @param tvBalanceSun 余额文本
     * @param tvImport 导入按钮文本
     * @param tvSumMoney 总收益文本
     * @param tvYesterdayBalance 昨日余额文本
     * @param tvYesterdayMoney 昨日收益文本
     */
    private ViewBenefitsHeadBinding(@NonNull RelativeLayout rootView,
                                   @NonNull ImageView ivWallet,
                                   @NonNull LinearLayout linearLayout,
                                   @NonNull LinearLayout linearLayout2,
                                   @NonNull RelativeLayout rlView,
                                   @NonNull TextView tvAddress,
                                   @NonNull AppCompatTextView tvBalanceSun,
                                   @NonNull TextView tvImport,
                                   @NonNull TextView tvSumMoney,
                                   @NonNull TextView tvYesterdayBalance,
                                   @NonNull TextView tvYesterdayMoney) {
        // Each field is final and set once. rootView and rlView receive the same RelativeLayout
        // from bind.
        this.rootView = rootView;
        this.ivWallet = ivWallet;
        this.linearLayout = linearLayout;
        this.linearLayout2 = linearLayout2;
        this.rlView = rlView;
        this.tvAddress = tvAddress;
        this.tvBalanceSun = tvBalanceSun;
        this.tvImport = tvImport;
        this.tvSumMoney = tvSumMoney;
        this.tvYesterdayBalance = tvYesterdayBalance;
        this.tvYesterdayMoney = tvYesterdayMoney;
    }

    /**
     * 获取根视图：获取布局的根视图
     *
     * @return RelativeLayout 根视图（实现接口要求）
     */
    @Override
    @NonNull
    public RelativeLayout getRoot() {
        // This is the same object as rlView.
        return rootView;
    }

    /**
     * 填充布局：从布局文件创建视图绑定实例
     *
     * <p>使用默认参数填充布局，不附加到父视图</p>
     *
     * @param inflater 布局填充器
     * @return ViewBenefitsHeadBinding 新的视图绑定实例
     */
    @NonNull
    public static ViewBenefitsHeadBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with no parent, so the root is neither given container layout params nor
        // attached.
        return inflate(inflater, null, false);
    }

    /**
     * 填充布局：从布局文件创建视图绑定实例（支持父视图和附加）
     *
     * @param inflater 布局填充器
     * @param parent 父视图容器
     * @param attachToParent 是否附加到父视图
     * @return ViewBenefitsHeadBinding 新的视图绑定实例
     */
    @NonNull
    public static ViewBenefitsHeadBinding inflate(@NonNull LayoutInflater inflater,
                                                  @Nullable ViewGroup parent,
                                                  boolean attachToParent) {
        // The parent only supplies layout params because attachToRoot is false. When
        // attachToParent is true, parent must be non-null, since addView is called on it directly.
        View root = inflater.inflate(R.layout.view_benefits_head, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after addView. If a child is missing, the exception leaves the header already
        // added to the parent.
        return bind(root);
    }

    /**
     * 绑定视图：将现有视图绑定到视图绑定类
     *
     * <p>用于将已创建的视图转换为视图绑定实例</p>
     *
     * @param rootView 现有的根视图
     * @return ViewBenefitsHeadBinding 绑定后的视图绑定实例
     * @throws NullPointerException 当必需的视图缺失时抛出异常
     */
    @NonNull
    public static ViewBenefitsHeadBinding bind(@NonNull View rootView) {
        // id stays in scope outside the labeled block so that after a break it still holds the id
        // that failed, ready for the exception message.
        int id;
        missingId: {
            // 检查钱包图标
            id = R.id.iv_wallet;
            ImageView ivWallet = ViewBindings.findChildViewById(rootView, id);
            if (ivWallet == null) {
                break missingId;
            }

            // 检查线性布局1
            id = R.id.linearLayout;
            // Once a lookup fails, the later ones are skipped. If iv_wallet is present but this
            // container is missing, the message names this id and none of the text views are
            // checked.
            LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
            if (linearLayout == null) {
                break missingId;
            }

            // 检查线性布局2
            id = R.id.linearLayout2;
            LinearLayout linearLayout2 = ViewBindings.findChildViewById(rootView, id);
            if (linearLayout2 == null) {
                break missingId;
            }

            // 根视图即头部容器
            RelativeLayout rlView = (RelativeLayout) rootView;

            // 检查地址文本
            id = R.id.tv_address;
            // The RelativeLayout cast just above runs only after the first three lookups succeed.
            // A missing icon or container is therefore reported first, and a root of another type
            // fails with ClassCastException only once those three exist.
            TextView tvAddress = ViewBindings.findChildViewById(rootView, id);
            if (tvAddress == null) {
                break missingId;
            }

            // 检查余额文本
            id = R.id.tv_balance_sun;
            // This field is typed AppCompatTextView, unlike the other text fields. The view with
            // this id must be that class or a subclass, or the assignment throws
            // ClassCastException.
            AppCompatTextView tvBalanceSun = ViewBindings.findChildViewById(rootView, id);
            if (tvBalanceSun == null) {
                break missingId;
            }

            // 检查导入按钮文本
            id = R.id.tv_import;
            TextView tvImport = ViewBindings.findChildViewById(rootView, id);
            if (tvImport == null) {
                break missingId;
            }

            // 检查总收益文本
            id = R.id.tv_sum_money;
            TextView tvSumMoney = ViewBindings.findChildViewById(rootView, id);
            if (tvSumMoney == null) {
                break missingId;
            }

            // 检查昨日余额文本
            id = R.id.tv_yesterday_balance;
            TextView tvYesterdayBalance = ViewBindings.findChildViewById(rootView, id);
            if (tvYesterdayBalance == null) {
                break missingId;
            }

            // 检查昨日收益文本
            id = R.id.tv_yesterday_money;
            // This is the ninth and last lookup. Getting past it means all children exist and the
            // constructor below receives the root both as the root and as rlView.
            TextView tvYesterdayMoney = ViewBindings.findChildViewById(rootView, id);
            if (tvYesterdayMoney == null) {
                break missingId;
            }

            // 所有必需控件检查通过，创建并返回视图绑定实例
            return new ViewBenefitsHeadBinding((RelativeLayout) rootView, ivWallet, linearLayout,
                    linearLayout2, rlView, tvAddress, tvBalanceSun, tvImport, tvSumMoney, tvYesterdayBalance,
                    tvYesterdayMoney);
        }
        // 必需的视图缺失，抛出详细异常信息
        String missingId = rootView.getResources().getResourceName(id);
        // getResourceName turns the numeric id into its qualified resource name, so the
        // NullPointerException message names the absent view.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
