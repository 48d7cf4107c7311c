/*
 * Holds typed, non-null references to the views of the login screen layout so callers can reach
 * them without repeated lookups. A caller either uses one of the inflate overloads, which end in
 * bind, or passes an already inflated root straight to bind. bind looks up every required child in
 * a fixed order and builds the instance only when all of them are found, so a returned binding
 * never holds a null view. The root view and the alContainer field refer to the same
 * ConstraintLayout, which getRoot returns.
 */
package com.nortanor.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textfield.TextInputEditText;
import com.nortanor.cloud.R;
import com.nortanor.cloud.widget.CustomTextInputLayout;

/**
 * Instances come only from bind, because the constructor is private; every public field is final
 * and is set once.
 */
public final class ActivityLoginBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; it is the same object as alContainer.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout alContainer;

  @NonNull
  public final AppCompatTextView alForgotPasswordTv;

  @NonNull
  public final AppCompatTextView alHelloTv;

  @NonNull
  public final ShapeableImageView alIconIv;

  @NonNull
  public final ConstraintLayout alLoginContent;

  @NonNull
  public final AppCompatTextView alLoginSwitchTv;

  @NonNull
  public final AppCompatTextView alLoginTv;

  @NonNull
  public final TextInputEditText alPasswordEdt;

  @NonNull
  public final AppCompatTextView alPasswordTipTv;

  @NonNull
  public final TextInputEditText alPhoneEdt;

  @NonNull
  public final CustomTextInputLayout alPhoneEdtLyt;

  @NonNull
  public final AppCompatTextView alPhoneTipTv;

  @NonNull
  public final ImageView alPwdClearIv;

  @NonNull
  public final CustomTextInputLayout alPwdEdtLyt;

  @NonNull
  public final AppCompatTextView alRegisterNowTv;

  @NonNull
  public final AppCompatTextView alRegisterTipTv;

  /**
   * Only bind calls this, and only after every lookup has succeeded, so no argument is ever null
   * here.
   */
  private ActivityLoginBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout alContainer, @NonNull AppCompatTextView alForgotPasswordTv,
      @NonNull AppCompatTextView alHelloTv, @NonNull ShapeableImageView alIconIv,
      @NonNull ConstraintLayout alLoginContent, @NonNull AppCompatTextView alLoginSwitchTv,
      @NonNull AppCompatTextView alLoginTv, @NonNull TextInputEditText alPasswordEdt,
      @NonNull AppCompatTextView alPasswordTipTv, @NonNull TextInputEditText alPhoneEdt,
      @NonNull CustomTextInputLayout alPhoneEdtLyt, @NonNull AppCompatTextView alPhoneTipTv,
      @NonNull ImageView alPwdClearIv, @NonNull CustomTextInputLayout alPwdEdtLyt,
      @NonNull AppCompatTextView alRegisterNowTv, @NonNull AppCompatTextView alRegisterTipTv) {
    this.rootView = rootView;
    this.alContainer = alContainer;
    this.alForgotPasswordTv = alForgotPasswordTv;
    this.alHelloTv = alHelloTv;
    this.alIconIv = alIconIv;
    this.alLoginContent = alLoginContent;
    this.alLoginSwitchTv = alLoginSwitchTv;
    this.alLoginTv = alLoginTv;
    this.alPasswordEdt = alPasswordEdt;
    this.alPasswordTipTv = alPasswordTipTv;
    this.alPhoneEdt = alPhoneEdt;
    this.alPhoneEdtLyt = alPhoneEdtLyt;
    this.alPhoneTipTv = alPhoneTipTv;
    this.alPwdClearIv = alPwdClearIv;
    this.alPwdEdtLyt = alPwdEdtLyt;
    this.alRegisterNowTv = alRegisterNowTv;
    this.alRegisterTipTv = alRegisterTipTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout parameters from a container and stays
   * detached.
   */
  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Always inflates with attachToRoot false so that bind receives the layout's own root rather
   * than the parent, which inflate returns when attaching; when attachToParent is true the parent
   * must be non-null, or addView throws a NullPointerException.
   */
  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets the inflater build the root's layout parameters from it even though
    // the view is not added here.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any root inflated from this layout. It throws ClassCastException if the root is not a
   * ConstraintLayout, and NullPointerException naming the first required id it cannot find.
   */
  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labeled block lets every failed lookup jump to the single error path below, with id
    // still holding the id that failed.
    missingId: {
      // The container is the root itself, so it needs no lookup; this cast runs first, so a root
      // of the wrong type fails before any child is searched.
      ConstraintLayout alContainer = (ConstraintLayout) rootView;

      // id is assigned before each lookup so the error path can report it; because lookups run in
      // this order, if both the forgot-password and hello views were absent, only
      // al_forgot_password_tv would be named.
      id = R.id.al_forgot_password_tv;
      // findChildViewById searches only the descendants of rootView and returns null when none of
      // them carries this id.
      AppCompatTextView alForgotPasswordTv = ViewBindings.findChildViewById(rootView, id);
      if (alForgotPasswordTv == null) {
        break missingId;
      }

      id = R.id.al_hello_tv;
      AppCompatTextView alHelloTv = ViewBindings.findChildViewById(rootView, id);
      if (alHelloTv == null) {
        break missingId;
      }

      id = R.id.al_icon_iv;
      ShapeableImageView alIconIv = ViewBindings.findChildViewById(rootView, id);
      if (alIconIv == null) {
        break missingId;
      }

      id = R.id.al_login_content;
      ConstraintLayout alLoginContent = ViewBindings.findChildViewById(rootView, id);
      if (alLoginContent == null) {
        break missingId;
      }

      id = R.id.al_login_switch_tv;
      AppCompatTextView alLoginSwitchTv = ViewBindings.findChildViewById(rootView, id);
      if (alLoginSwitchTv == null) {
        break missingId;
      }

      id = R.id.al_login_tv;
      AppCompatTextView alLoginTv = ViewBindings.findChildViewById(rootView, id);
      if (alLoginTv == null) {
        break missingId;
      }

      id = R.id.al_password_edt;
      TextInputEditText alPasswordEdt = ViewBindings.findChildViewById(rootView, id);
      if (alPasswordEdt == null) {
        break missingId;
      }

      id = R.id.al_password_tip_tv;
      AppCompatTextView alPasswordTipTv = ViewBindings.findChildViewById(rootView, id);
      if (alPasswordTipTv == null) {
        break missingId;
      }

      id = R.id.al_phone_edt;
      TextInputEditText alPhoneEdt = ViewBindings.findChildViewById(rootView, id);
      if (alPhoneEdt == null) {
        break missingId;
      }

      id = R.id.al_phone_edt_lyt;
      CustomTextInputLayout alPhoneEdtLyt = ViewBindings.findChildViewById(rootView, id);
      if (alPhoneEdtLyt == null) {
        break missingId;
      }

      id = R.id.al_phone_tip_tv;
      AppCompatTextView alPhoneTipTv = ViewBindings.findChildViewById(rootView, id);
      if (alPhoneTipTv == null) {
        break missingId;
      }

      id = R.id.al_pwd_clear_iv;
      ImageView alPwdClearIv = ViewBindings.findChildViewById(rootView, id);
      if (alPwdClearIv == null) {
        break missingId;
      }

      id = R.id.al_pwd_edt_lyt;
      CustomTextInputLayout alPwdEdtLyt = ViewBindings.findChildViewById(rootView, id);
      if (alPwdEdtLyt == null) {
        break missingId;
      }

      id = R.id.al_register_now_tv;
      AppCompatTextView alRegisterNowTv = ViewBindings.findChildViewById(rootView, id);
      if (alRegisterNowTv == null) {
        break missingId;
      }

      id = R.id.al_register_tip_tv;
      AppCompatTextView alRegisterTipTv = ViewBindings.findChildViewById(rootView, id);
      if (alRegisterTipTv == null) {
        break missingId;
      }

      // Reached only after all fifteen lookups returned views; rootView is cast again for the root
      // field, which points at the same object as alContainer.
      return new ActivityLoginBinding((ConstraintLayout) rootView, alContainer, alForgotPasswordTv,
          alHelloTv, alIconIv, alLoginContent, alLoginSwitchTv, alLoginTv, alPasswordEdt,
          alPasswordTipTv, alPhoneEdt, alPhoneEdtLyt, alPhoneTipTv, alPwdClearIv, alPwdEdtLyt,
          alRegisterNowTv, alRegisterTipTv);
    }
    // getResourceName turns the numeric id into a readable package:type/entry name for the
    // message; it throws Resources.NotFoundException if the id is not a known resource.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here instead of returning null makes a missing view show up at bind time rather
    // than at its first use.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
