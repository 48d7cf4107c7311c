/*
 * Declares the application's dependency-injection graph as a tree of Dagger components, with
 * SingletonC at the root. Each nested @Module(subcomponents = ...) interface attaches one child
 * component and binds that child's Builder to the matching Hilt builder type. SingletonC hands out
 * ActivityRetainedC and ServiceC builders, ActivityRetainedC hands out ActivityC and ViewModelC,
 * ActivityC hands out FragmentC and ViewC, and FragmentC hands out ViewWithFragmentC. A child sees
 * every binding of its ancestors but none of its siblings, so the component a module is listed
 * under decides which screens, services, workers and view models can ask for its objects. The
 * *_GeneratedInjector interfaces each component implements give it the inject methods that fill
 * the fields of the matching Android class.
 */
package com.nortanor.cloud;

import androidx.hilt.lifecycle.ViewModelFactoryModules;
import androidx.hilt.work.HiltWrapper_WorkerFactoryModule;

import com.nortanor.cloud.di.BindSeriverMoudel;
import com.nortanor.cloud.di.CloudChainModule;
import com.nortanor.cloud.di.CloudDiskModule;
import com.nortanor.cloud.di.CloudModule;
import com.nortanor.cloud.di.CommonModule;
import com.nortanor.cloud.di.ICommonModule;
import com.nortanor.cloud.di.RepositoryModule;
import com.nortanor.cloud.di.TzyCloudModule;
import com.nortanor.cloud.di.message.ImCloudModule;
import com.nortanor.cloud.model.AccountManagerVM_HiltModules;
import com.nortanor.cloud.model.AccountRemarkVM_HiltModules;
import com.nortanor.cloud.model.BoxAccountDetailVM_HiltModules;
import com.nortanor.cloud.model.BoxAccountInfoVM_HiltModules;
import com.nortanor.cloud.model.BoxAccountManagerVM_HiltModules;
import com.nortanor.cloud.model.BoxFilesVM_HiltModules;
import com.nortanor.cloud.model.BoxFolderDetailVM_HiltModules;
import com.nortanor.cloud.model.BoxFolderVM_HiltModules;
import com.nortanor.cloud.model.BoxMediaVM_HiltModules;
import com.nortanor.cloud.model.CDFolderVM_HiltModules;
import com.nortanor.cloud.model.CloudAccountInfoVM_HiltModules;
import com.nortanor.cloud.model.CloudDiskVM_HiltModules;
import com.nortanor.cloud.model.CreateBoxAccountVM_HiltModules;
import com.nortanor.cloud.model.DisDownVM_HiltModules;
import com.nortanor.cloud.model.DocumentCDVM_HiltModules;
import com.nortanor.cloud.model.DownloadCDListVM_HiltModules;
import com.nortanor.cloud.model.DownloadListVM_HiltModules;
import com.nortanor.cloud.model.EmailCodeVM_HiltModules;
import com.nortanor.cloud.model.FavoriteCDVM_HiltModules;
import com.nortanor.cloud.model.FeedBackVM_HiltModules;
import com.nortanor.cloud.model.HomeVM_HiltModules;
import com.nortanor.cloud.model.LockVM_HiltModules;
import com.nortanor.cloud.model.LoginBoxVM_HiltModules;
import com.nortanor.cloud.model.LoginVM_HiltModules;
import com.nortanor.cloud.model.MainTabVM_HiltModules;
import com.nortanor.cloud.model.MediaPreviewVM_HiltModules;
import com.nortanor.cloud.model.MirrorFileVM_HiltModules;
import com.nortanor.cloud.model.MirrorMediaVM_HiltModules;
import com.nortanor.cloud.model.ModifyAccountPwdVM_HiltModules;
import com.nortanor.cloud.model.MyBoxVM_HiltModules;
import com.nortanor.cloud.model.MyShareListVM_HiltModules;
import com.nortanor.cloud.model.PasswordSetVM_HiltModules;
import com.nortanor.cloud.model.PersonalVM_HiltModules;
import com.nortanor.cloud.model.PhotoLocationSearchVM_HiltModules;
import com.nortanor.cloud.model.PhotoLocationVM_HiltModules;
import com.nortanor.cloud.model.PhotoRecognitionDetailVM_HiltModules;
import com.nortanor.cloud.model.PhotoRecognitionSearchVM_HiltModules;
import com.nortanor.cloud.model.PhotoRecognitionVM_HiltModules;
import com.nortanor.cloud.model.RemarkSetVM_HiltModules;
import com.nortanor.cloud.model.ScanLoginVM_HiltModules;
import com.nortanor.cloud.model.SearchCDVM_HiltModules;
import com.nortanor.cloud.model.SearchVM_HiltModules;
import com.nortanor.cloud.model.SettingsVM_HiltModules;
import com.nortanor.cloud.model.UploadCDListVM_HiltModules;
import com.nortanor.cloud.model.UploadListVM_HiltModules;
import com.nortanor.cloud.model.VerificationCodeVM_HiltModules;
import com.nortanor.cloud.model.message.ChatRecordVM_HiltModules;
import com.nortanor.cloud.model.message.FriendVM_HiltModules;
import com.nortanor.cloud.model.message.GroupListVM_HiltModules;
import com.nortanor.cloud.model.message.MessageChatSetVM_HiltModules;
import com.nortanor.cloud.model.message.MessageChatVM_HiltModules;
import com.nortanor.cloud.model.message.MessageListVM_HiltModules;
import com.nortanor.cloud.model.message.MessageSystemVM_HiltModules;
import com.nortanor.cloud.model.message.MessageVM_HiltModules;
import com.nortanor.cloud.model.message.ModeVM_HiltModules;
import com.nortanor.cloud.model.web3.WalletVM_HiltModules;
import com.nortanor.cloud.service.JWebSocketClientService_GeneratedInjector;
import com.nortanor.cloud.ui.AboutUsActivity_GeneratedInjector;
import com.nortanor.cloud.ui.AccountManagerActivity_GeneratedInjector;
import com.nortanor.cloud.ui.AccountRemarkActivity_GeneratedInjector;
import com.nortanor.cloud.ui.BoxAccountDetailActivity_GeneratedInjector;
import com.nortanor.cloud.ui.BoxAccountInfoActivity_GeneratedInjector;
import com.nortanor.cloud.ui.BoxAccountManagerActivity_GeneratedInjector;
import com.nortanor.cloud.ui.BoxFolderDetailActivity_GeneratedInjector;
import com.nortanor.cloud.ui.CloudAccountInfoActivity_GeneratedInjector;
import com.nortanor.cloud.ui.CreateBoxAccountActivity_GeneratedInjector;
import com.nortanor.cloud.ui.DocPreviewActivity_GeneratedInjector;
import com.nortanor.cloud.ui.EmailBindActivity_GeneratedInjector;
import com.nortanor.cloud.ui.EmailCodeActivity_GeneratedInjector;
import com.nortanor.cloud.ui.EmailUnbindActivity_GeneratedInjector;
import com.nortanor.cloud.ui.ExternalUploadActivity_GeneratedInjector;
import com.nortanor.cloud.ui.FeedBackActivity_GeneratedInjector;
import com.nortanor.cloud.ui.FolderChooseActivity_GeneratedInjector;
import com.nortanor.cloud.ui.ForgotPwdActivity_GeneratedInjector;
import com.nortanor.cloud.ui.GroupManagerActivity_GeneratedInjector;
import com.nortanor.cloud.ui.LoginActivity_GeneratedInjector;
import com.nortanor.cloud.ui.LoginBoxActivity_GeneratedInjector;
import com.nortanor.cloud.ui.MainTabActivity_GeneratedInjector;
import com.nortanor.cloud.ui.MediaPreviewActivity_GeneratedInjector;
import com.nortanor.cloud.ui.ModifyAccountPwdActivity_GeneratedInjector;
import com.nortanor.cloud.ui.MyBoxActivity_GeneratedInjector;
import com.nortanor.cloud.ui.MyFavoriteActivity_GeneratedInjector;
import com.nortanor.cloud.ui.MyShareActivity_GeneratedInjector;
import com.nortanor.cloud.ui.NickSetActivity_GeneratedInjector;
import com.nortanor.cloud.ui.PasswordSetActivity_GeneratedInjector;
import com.nortanor.cloud.ui.PayOrderActivity_GeneratedInjector;
import com.nortanor.cloud.ui.PhoneModifyActivity_GeneratedInjector;
import com.nortanor.cloud.ui.PhoneNewActivity_GeneratedInjector;
import com.nortanor.cloud.ui.RegisterActivity_GeneratedInjector;
import com.nortanor.cloud.ui.RemarkSetActivity_GeneratedInjector;
import com.nortanor.cloud.ui.ResetAccountActivity_GeneratedInjector;
import com.nortanor.cloud.ui.ResetAccountSubmitActivity_GeneratedInjector;
import com.nortanor.cloud.ui.RetrieveAccountActivity_GeneratedInjector;
import com.nortanor.cloud.ui.ScanStartActivity_GeneratedInjector;
import com.nortanor.cloud.ui.SearchActivity_GeneratedInjector;
import com.nortanor.cloud.ui.SearchCDActivity_GeneratedInjector;
import com.nortanor.cloud.ui.SettingsActivity_GeneratedInjector;
import com.nortanor.cloud.ui.TransmissionListActivity_GeneratedInjector;
import com.nortanor.cloud.ui.VerificationCodeActivity_GeneratedInjector;
import com.nortanor.cloud.ui.benefits.AmountFragment_GeneratedInjector;
import com.nortanor.cloud.ui.benefits.CashFragment_GeneratedInjector;
import com.nortanor.cloud.ui.benefits.DeviceDetailsActivity_GeneratedInjector;
import com.nortanor.cloud.ui.benefits.EarningsActivity_GeneratedInjector;
import com.nortanor.cloud.ui.benefits.ImportWalletActivity_GeneratedInjector;
import com.nortanor.cloud.ui.benefits.MnemonicWordsActivity_GeneratedInjector;
import com.nortanor.cloud.ui.benefits.MyBenefitsActivity_GeneratedInjector;
import com.nortanor.cloud.ui.benefits.MyWalletActivity_GeneratedInjector;
import com.nortanor.cloud.ui.benefits.NotImportWalletActivity_GeneratedInjector;
import com.nortanor.cloud.ui.benefits.PrivateKeyActivity_GeneratedInjector;
import com.nortanor.cloud.ui.benefits.SubgiftActivity_GeneratedInjector;
import com.nortanor.cloud.ui.benefits.SubgiftDetailsActivity_GeneratedInjector;
import com.nortanor.cloud.ui.benefits.SubgiftSuccesActivity_GeneratedInjector;
import com.nortanor.cloud.ui.disdown.DisDownFragment_GeneratedInjector;
import com.nortanor.cloud.ui.fragment.BaseTransmissionFragment_GeneratedInjector;
import com.nortanor.cloud.ui.fragment.BoxFilesFragment_GeneratedInjector;
import com.nortanor.cloud.ui.fragment.BoxFolderDetailFragment_GeneratedInjector;
import com.nortanor.cloud.ui.fragment.BoxFolderFragment_GeneratedInjector;
import com.nortanor.cloud.ui.fragment.BoxMediaFragment_GeneratedInjector;
import com.nortanor.cloud.ui.fragment.CDFolderFragment_GeneratedInjector;
import com.nortanor.cloud.ui.fragment.CloudDiskFragment_GeneratedInjector;
import com.nortanor.cloud.ui.fragment.DownloadCDListFragment_GeneratedInjector;
import com.nortanor.cloud.ui.fragment.DownloadListFragment_GeneratedInjector;
import com.nortanor.cloud.ui.fragment.FavoriteCDFragment_GeneratedInjector;
import com.nortanor.cloud.ui.fragment.FavoriteFragment_GeneratedInjector;
import com.nortanor.cloud.ui.fragment.MessageListFragment_GeneratedInjector;
import com.nortanor.cloud.ui.fragment.MyShareListFragment_GeneratedInjector;
import com.nortanor.cloud.ui.fragment.NetDiskFragment_GeneratedInjector;
import com.nortanor.cloud.ui.fragment.PersonalFragment_GeneratedInjector;
import com.nortanor.cloud.ui.fragment.SearchCDFragment_GeneratedInjector;
import com.nortanor.cloud.ui.fragment.SearchFragment_GeneratedInjector;
import com.nortanor.cloud.ui.fragment.UploadCDListFragment_GeneratedInjector;
import com.nortanor.cloud.ui.fragment.UploadListFragment_GeneratedInjector;
import com.nortanor.cloud.ui.home.BoxMediaActivity_GeneratedInjector;
import com.nortanor.cloud.ui.home.DocumentCDFragment_GeneratedInjector;
import com.nortanor.cloud.ui.home.DocumentFragment_GeneratedInjector;
import com.nortanor.cloud.ui.home.HomeFragment_GeneratedInjector;
import com.nortanor.cloud.ui.home.MyDocumentActivity_GeneratedInjector;
import com.nortanor.cloud.ui.home.MyRecentlyActivity_GeneratedInjector;
import com.nortanor.cloud.ui.home.PhotoLocationActivity_GeneratedInjector;
import com.nortanor.cloud.ui.home.PhotoLocationFragment_GeneratedInjector;
import com.nortanor.cloud.ui.home.PhotoLocationSearchActivity_GeneratedInjector;
import com.nortanor.cloud.ui.home.PhotoLocationSearchFragment_GeneratedInjector;
import com.nortanor.cloud.ui.home.PhotoRecognitionActivity_GeneratedInjector;
import com.nortanor.cloud.ui.home.PhotoRecognitionDetailActivity_GeneratedInjector;
import com.nortanor.cloud.ui.home.PhotoRecognitionDetailFragment_GeneratedInjector;
import com.nortanor.cloud.ui.home.PhotoRecognitionDetailMoveActivity_GeneratedInjector;
import com.nortanor.cloud.ui.home.PhotoRecognitionDetailMoveFragment_GeneratedInjector;
import com.nortanor.cloud.ui.home.PhotoRecognitionFragment_GeneratedInjector;
import com.nortanor.cloud.ui.home.PhotoRecognitionMoveActivity_GeneratedInjector;
import com.nortanor.cloud.ui.home.PhotoRecognitionMoveFragment_GeneratedInjector;
import com.nortanor.cloud.ui.home.PhotoRecognitionSearchActivity_GeneratedInjector;
import com.nortanor.cloud.ui.home.PhotoRecognitionSearchFragment_GeneratedInjector;
import com.nortanor.cloud.ui.home.RecentlyFragment_GeneratedInjector;
import com.nortanor.cloud.ui.home.ScanLoginActivity_GeneratedInjector;
import com.nortanor.cloud.ui.lock.AutomaticLockActivity_GeneratedInjector;
import com.nortanor.cloud.ui.lock.UnlockActivity_GeneratedInjector;
import com.nortanor.cloud.ui.message.ContactsMsgActivity_GeneratedInjector;
import com.nortanor.cloud.ui.message.CreateGroupActivity_GeneratedInjector;
import com.nortanor.cloud.ui.message.EditNameActivity_GeneratedInjector;
import com.nortanor.cloud.ui.message.ForwardFriendActivity_GeneratedInjector;
import com.nortanor.cloud.ui.message.FriendInfoActivity_GeneratedInjector;
import com.nortanor.cloud.ui.message.FriendsBlockedActivity_GeneratedInjector;
import com.nortanor.cloud.ui.message.GroupAdminActivity_GeneratedInjector;
import com.nortanor.cloud.ui.message.GroupListActivity_GeneratedInjector;
import com.nortanor.cloud.ui.message.GroupMembersActivity_GeneratedInjector;
import com.nortanor.cloud.ui.message.GroupTransferActivity_GeneratedInjector;
import com.nortanor.cloud.ui.message.MessageChatActivity_GeneratedInjector;
import com.nortanor.cloud.ui.message.MessageChatSetActivity_GeneratedInjector;
import com.nortanor.cloud.ui.message.ModeSettingActivity_GeneratedInjector;
import com.nortanor.cloud.ui.message.RemarkActivity_GeneratedInjector;
import com.nortanor.cloud.ui.message.SeekChatRecordingActivity_GeneratedInjector;
import com.nortanor.cloud.ui.message.SeekFriendActivity_GeneratedInjector;
import com.nortanor.cloud.ui.message.SeekMsgActivity_GeneratedInjector;
import com.nortanor.cloud.ui.message.SystemMsgActivity_GeneratedInjector;
import com.nortanor.cloud.ui.remote.ControlFragment_GeneratedInjector;
import com.nortanor.cloud.ui.remote.MirrorFileFragment_GeneratedInjector;
import com.nortanor.cloud.ui.remote.MirrorFragment_GeneratedInjector;
import com.nortanor.cloud.ui.remote.MirrorMediaFragment_GeneratedInjector;
import com.nortanor.cloud.ui.remote.MirrorRecentlyFragment_GeneratedInjector;
import com.nortanor.cloud.ui.remote.RemoteActivity_GeneratedInjector;
import com.nortanor.cloud.workers.DownloadCDFolderWorker_HiltModule;
import com.nortanor.cloud.workers.DownloadCDWorker_HiltModule;
import com.nortanor.cloud.workers.DownloadWorker_HiltModule;
import com.nortanor.cloud.workers.MessageDownloadWorker_HiltModule;
import com.nortanor.cloud.workers.SyncCDFolderWorker_HiltModule;
import com.nortanor.cloud.workers.UploadCDWorker_HiltModule;
import com.nortanor.cloud.workers.UploadWorker_HiltModule;
import com.nortanor.nextcloud.di.NextCloudModule;

import dagger.Binds;
import dagger.Component;
import dagger.Module;
import dagger.Subcomponent;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.components.ViewWithFragmentComponent;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.flags.HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_DefaultViewModelFactories_ActivityModule;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ViewModelModule;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_LifecycleModule;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.HiltWrapper_ActivityModule;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedComponent;

import javax.inject.Singleton;

/**
 * Holder for the nested component and module types. It carries no state of its own, and every
 * nested type is static, so each type can be reached by its qualified name without an outer
 * instance.
 */
public final class CloudApplication_HiltComponents {
  /**
   * Private and empty so the holder is never instantiated; only its nested types are used.
   */
  private CloudApplication_HiltComponents() {
  }

  @Component(
      modules = {
          ApplicationContextModule.class,
          ActivityRetainedCBuilderModule.class,
          ServiceCBuilderModule.class,
          CloudChainModule.class,
          CloudDiskModule.class,
          CloudModule.class,
          CommonModule.class,
          DownloadCDFolderWorker_HiltModule.class,
          DownloadCDWorker_HiltModule.class,
          DownloadWorker_HiltModule.class,
          HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule.class,
          HiltWrapper_WorkerFactoryModule.class,
          ICommonModule.class,
          ImCloudModule.class,
          MessageDownloadWorker_HiltModule.class,
          NextCloudModule.class,
          SyncCDFolderWorker_HiltModule.class,
          TzyCloudModule.class,
          UploadCDWorker_HiltModule.class,
          UploadWorker_HiltModule.class
      }
  )
  @Singleton
  public abstract static class SingletonC implements CloudApplication_GeneratedInjector,
      FragmentGetContextFix.FragmentGetContextFixEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
      ServiceComponentManager.ServiceComponentBuilderEntryPoint,
      SingletonComponent,
      GeneratedComponent {
  }

  /**
   * Attaches ServiceC as a child of SingletonC. Service graphs therefore see singleton bindings
   * but nothing from the activity, fragment or view-model graphs, which sit on another branch of
   * the tree.
   */
  @Module(
      subcomponents = ServiceC.class
  )
  abstract interface ServiceCBuilderModule {
    /**
     * Exposes ServiceC.Builder under the generic ServiceComponentBuilder type.
     * ServiceComponentManager asks for that type through SingletonC's
     * ServiceComponentBuilderEntryPoint, so without this binding the service injector could not
     * build its graph.
     */
    @Binds
    ServiceComponentBuilder bind(ServiceC.Builder builder);
  }

  /**
   * Attaches ActivityRetainedC to the root. This is the only path from SingletonC down to the
   * activity, fragment, view and view-model graphs.
   */
  @Module(
      subcomponents = ActivityRetainedC.class
  )
  abstract interface ActivityRetainedCBuilderModule {
    /**
     * Lets the retained-component manager get an ActivityRetainedComponentBuilder from SingletonC
     * through the builder entry point, without naming ActivityRetainedC directly.
     */
    @Binds
    ActivityRetainedComponentBuilder bind(ActivityRetainedC.Builder builder);
  }

  /**
   * Installed in ActivityRetainedC rather than in the root, so each ActivityC is a child of a
   * retained graph. When an activity is recreated on a configuration change it gets a fresh
   * ActivityC, while the retained parent, and every object it holds, carries over to the new
   * instance.
   */
  @Module(
      subcomponents = ActivityC.class
  )
  abstract interface ActivityCBuilderModule {
    /**
     * ActivityComponentManager reaches this binding through ActivityRetainedC's
     * ActivityComponentBuilderEntryPoint. It then supplies the Activity instance to the builder
     * and calls build.
     */
    @Binds
    ActivityComponentBuilder bind(ActivityC.Builder builder);
  }

  /**
   * Also installed in ActivityRetainedC, which makes ViewModelC a sibling of ActivityC rather than
   * its child. A view model can use retained and singleton bindings but never activity bindings.
   * For example, a view model that asks for the Activity gets no binding for it on its path
   * ViewModelC → ActivityRetainedC → SingletonC, and Dagger reports it as missing.
   */
  @Module(
      subcomponents = ViewModelC.class
  )
  abstract interface ViewModelCBuilderModule {
    /**
     * Bound as ViewModelComponentBuilder so the Hilt view-model factory can start a new ViewModelC
     * for each view model it creates.
     */
    @Binds
    ViewModelComponentBuilder bind(ViewModelC.Builder builder);
  }

  /**
   * Installed in ActivityC, so ViewC graphs hang directly off an activity. They see that
   * activity's bindings but not those of any fragment it hosts.
   */
  @Module(
      subcomponents = ViewC.class
  )
  abstract interface ViewCBuilderModule {
    /**
     * ViewComponentManager asks for this builder through ActivityC's
     * ViewComponentBuilderEntryPoint and passes in the View being injected.
     */
    @Binds
    ViewComponentBuilder bind(ViewC.Builder builder);
  }

  /**
   * Installed in ActivityC, making each FragmentC a child of its host activity's graph. A
   * fragment's request for a singleton object resolves along FragmentC → ActivityC →
   * ActivityRetainedC → SingletonC, so fragments can inject anything those ancestors bind.
   */
  @Module(
      subcomponents = FragmentC.class
  )
  abstract interface FragmentCBuilderModule {
    /**
     * FragmentComponentManager gets this builder through ActivityC's
     * FragmentComponentBuilderEntryPoint. It hands the Fragment to the builder before calling
     * build.
     */
    @Binds
    FragmentComponentBuilder bind(FragmentC.Builder builder);
  }

  /**
   * Installed in FragmentC, so a view created inside a fragment gets a graph below that fragment's
   * graph. ViewC, by contrast, sits directly under the activity.
   */
  @Module(
      subcomponents = ViewWithFragmentC.class
  )
  abstract interface ViewWithFragmentCBuilderModule {
    /**
     * Reached through FragmentC's ViewWithFragmentComponentBuilderEntryPoint. The View is supplied
     * to the builder before build is called.
     */
    @Binds
    ViewWithFragmentComponentBuilder bind(ViewWithFragmentC.Builder builder);
  }

  /**
   * Per-activity graph. An activity that needs field injection must have its *_GeneratedInjector
   * among these implemented interfaces; an activity missing from the list has no inject method on
   * this graph. The Hilt activity module and the view-model factory modules let the activity's
   * default ViewModelProvider.Factory come from here through
   * DefaultViewModelFactories.ActivityEntryPoint. The creator entry point gives that factory a
   * route to the view-model builder held by the retained parent. FragmentCBuilderModule and
   * ViewCBuilderModule make FragmentC and ViewC children of this graph.
   */
  @Subcomponent(
      modules = {
          FragmentCBuilderModule.class,
          ViewCBuilderModule.class,
          HiltWrapper_ActivityModule.class,
          HiltWrapper_DefaultViewModelFactories_ActivityModule.class,
          ViewModelFactoryModules.ActivityModule.class
      }
  )
  public abstract static class ActivityC implements AboutUsActivity_GeneratedInjector,
      AccountManagerActivity_GeneratedInjector,
      AccountRemarkActivity_GeneratedInjector,
      BoxAccountDetailActivity_GeneratedInjector,
      BoxAccountInfoActivity_GeneratedInjector,
      BoxAccountManagerActivity_GeneratedInjector,
      BoxFolderDetailActivity_GeneratedInjector,
      CloudAccountInfoActivity_GeneratedInjector,
      CreateBoxAccountActivity_GeneratedInjector,
      DocPreviewActivity_GeneratedInjector,
      EmailBindActivity_GeneratedInjector,
      EmailCodeActivity_GeneratedInjector,
      EmailUnbindActivity_GeneratedInjector,
      ExternalUploadActivity_GeneratedInjector,
      FeedBackActivity_GeneratedInjector,
      FolderChooseActivity_GeneratedInjector,
      ForgotPwdActivity_GeneratedInjector,
      GroupManagerActivity_GeneratedInjector,
      LoginActivity_GeneratedInjector,
      LoginBoxActivity_GeneratedInjector,
      MainTabActivity_GeneratedInjector,
      MediaPreviewActivity_GeneratedInjector,
      ModifyAccountPwdActivity_GeneratedInjector,
      MyBoxActivity_GeneratedInjector,
      MyFavoriteActivity_GeneratedInjector,
      MyShareActivity_GeneratedInjector,
      NickSetActivity_GeneratedInjector,
      PasswordSetActivity_GeneratedInjector,
      PayOrderActivity_GeneratedInjector,
      PhoneModifyActivity_GeneratedInjector,
      PhoneNewActivity_GeneratedInjector,
      RegisterActivity_GeneratedInjector,
      RemarkSetActivity_GeneratedInjector,
      ResetAccountActivity_GeneratedInjector,
      ResetAccountSubmitActivity_GeneratedInjector,
      RetrieveAccountActivity_GeneratedInjector,
      ScanStartActivity_GeneratedInjector,
      SearchActivity_GeneratedInjector,
      SearchCDActivity_GeneratedInjector,
      SettingsActivity_GeneratedInjector,
      TransmissionListActivity_GeneratedInjector,
      VerificationCodeActivity_GeneratedInjector,
      DeviceDetailsActivity_GeneratedInjector,
      EarningsActivity_GeneratedInjector,
      ImportWalletActivity_GeneratedInjector,
      MnemonicWordsActivity_GeneratedInjector,
      MyBenefitsActivity_GeneratedInjector,
      MyWalletActivity_GeneratedInjector,
      NotImportWalletActivity_GeneratedInjector,
      PrivateKeyActivity_GeneratedInjector,
      SubgiftActivity_GeneratedInjector,
      SubgiftDetailsActivity_GeneratedInjector,
      SubgiftSuccesActivity_GeneratedInjector,
      BoxMediaActivity_GeneratedInjector,
      MyDocumentActivity_GeneratedInjector,
      MyRecentlyActivity_GeneratedInjector,
      PhotoLocationActivity_GeneratedInjector,
      PhotoLocationSearchActivity_GeneratedInjector,
      PhotoRecognitionActivity_GeneratedInjector,
      PhotoRecognitionDetailActivity_GeneratedInjector,
      PhotoRecognitionDetailMoveActivity_GeneratedInjector,
      PhotoRecognitionMoveActivity_GeneratedInjector,
      PhotoRecognitionSearchActivity_GeneratedInjector,
      ScanLoginActivity_GeneratedInjector,
      AutomaticLockActivity_GeneratedInjector,
      UnlockActivity_GeneratedInjector,
      ContactsMsgActivity_GeneratedInjector,
      CreateGroupActivity_GeneratedInjector,
      EditNameActivity_GeneratedInjector,
      ForwardFriendActivity_GeneratedInjector,
      FriendInfoActivity_GeneratedInjector,
      FriendsBlockedActivity_GeneratedInjector,
      GroupAdminActivity_GeneratedInjector,
      GroupListActivity_GeneratedInjector,
      GroupMembersActivity_GeneratedInjector,
      GroupTransferActivity_GeneratedInjector,
      MessageChatActivity_GeneratedInjector,
      MessageChatSetActivity_GeneratedInjector,
      ModeSettingActivity_GeneratedInjector,
      RemarkActivity_GeneratedInjector,
      SeekChatRecordingActivity_GeneratedInjector,
      SeekFriendActivity_GeneratedInjector,
      SeekMsgActivity_GeneratedInjector,
      SystemMsgActivity_GeneratedInjector,
      RemoteActivity_GeneratedInjector,
      ActivityComponent,
      DefaultViewModelFactories.ActivityEntryPoint,
      HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint,
      FragmentComponentManager.FragmentComponentBuilderEntryPoint,
      ViewComponentManager.ViewComponentBuilderEntryPoint,
      GeneratedComponent {
    // Bound as ActivityComponentBuilder by ActivityCBuilderModule. The caller supplies the
    // Activity, which then becomes injectable in this graph and in every fragment and view graph
    // below it.
    @Subcomponent.Builder
    interface Builder extends ActivityComponentBuilder {
    }
  }

  /**
   * Graph that lasts across configuration changes of one activity and is the parent of both
   * ActivityC and ViewModelC. The KeyModule of each view model sits here, and its BindsModule sits
   * in ViewModelC. Every view model in this list also appears in ViewModelC's list, so a new view
   * model needs an entry in both places. The lifecycle module and
   * ActivityRetainedLifecycleEntryPoint expose the retained lifecycle, so listeners can be told
   * when the owner of this graph is cleared for good.
   */
  @Subcomponent(
      modules = {
          ActivityCBuilderModule.class,
          ViewModelCBuilderModule.class,
          HiltWrapper_ActivityRetainedComponentManager_LifecycleModule.class,
          AccountManagerVM_HiltModules.KeyModule.class,
          AccountRemarkVM_HiltModules.KeyModule.class,
          BoxAccountDetailVM_HiltModules.KeyModule.class,
          BoxAccountInfoVM_HiltModules.KeyModule.class,
          BoxAccountManagerVM_HiltModules.KeyModule.class,
          BoxFilesVM_HiltModules.KeyModule.class,
          BoxFolderDetailVM_HiltModules.KeyModule.class,
          BoxFolderVM_HiltModules.KeyModule.class,
          BoxMediaVM_HiltModules.KeyModule.class,
          CDFolderVM_HiltModules.KeyModule.class,
          ChatRecordVM_HiltModules.KeyModule.class,
          CloudAccountInfoVM_HiltModules.KeyModule.class,
          CloudDiskVM_HiltModules.KeyModule.class,
          CreateBoxAccountVM_HiltModules.KeyModule.class,
          DisDownVM_HiltModules.KeyModule.class,
          DocumentCDVM_HiltModules.KeyModule.class,
          DownloadCDListVM_HiltModules.KeyModule.class,
          DownloadListVM_HiltModules.KeyModule.class,
          EmailCodeVM_HiltModules.KeyModule.class,
          FavoriteCDVM_HiltModules.KeyModule.class,
          FeedBackVM_HiltModules.KeyModule.class,
          FriendVM_HiltModules.KeyModule.class,
          GroupListVM_HiltModules.KeyModule.class,
          HomeVM_HiltModules.KeyModule.class,
          LockVM_HiltModules.KeyModule.class,
          LoginBoxVM_HiltModules.KeyModule.class,
          LoginVM_HiltModules.KeyModule.class,
          MainTabVM_HiltModules.KeyModule.class,
          MediaPreviewVM_HiltModules.KeyModule.class,
          MessageChatSetVM_HiltModules.KeyModule.class,
          MessageChatVM_HiltModules.KeyModule.class,
          MessageListVM_HiltModules.KeyModule.class,
          MessageSystemVM_HiltModules.KeyModule.class,
          MessageVM_HiltModules.KeyModule.class,
          MirrorFileVM_HiltModules.KeyModule.class,
          MirrorMediaVM_HiltModules.KeyModule.class,
          ModeVM_HiltModules.KeyModule.class,
          ModifyAccountPwdVM_HiltModules.KeyModule.class,
          MyBoxVM_HiltModules.KeyModule.class,
          MyShareListVM_HiltModules.KeyModule.class,
          PasswordSetVM_HiltModules.KeyModule.class,
          PersonalVM_HiltModules.KeyModule.class,
          PhotoLocationSearchVM_HiltModules.KeyModule.class,
          PhotoLocationVM_HiltModules.KeyModule.class,
          PhotoRecognitionDetailVM_HiltModules.KeyModule.class,
          PhotoRecognitionSearchVM_HiltModules.KeyModule.class,
          PhotoRecognitionVM_HiltModules.KeyModule.class,
          RemarkSetVM_HiltModules.KeyModule.class,
          ScanLoginVM_HiltModules.KeyModule.class,
          SearchCDVM_HiltModules.KeyModule.class,
          SearchVM_HiltModules.KeyModule.class,
          SettingsVM_HiltModules.KeyModule.class,
          UploadCDListVM_HiltModules.KeyModule.class,
          UploadListVM_HiltModules.KeyModule.class,
          VerificationCodeVM_HiltModules.KeyModule.class,
          WalletVM_HiltModules.KeyModule.class
      }
  )
  public abstract static class ActivityRetainedC implements ActivityRetainedComponent,
      ActivityComponentManager.ActivityComponentBuilderEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint,
      GeneratedComponent {
    // Obtained from SingletonC through the builder entry point. One ActivityRetainedC is kept for
    // an activity across its recreations, while ActivityC is rebuilt each time.
    @Subcomponent.Builder
    interface Builder extends ActivityRetainedComponentBuilder {
    }
  }

  /**
   * Short-lived graph for a single view model. Each BindsModule places its view model into the map
   * that HiltViewModelFactory reads through ViewModelFactoriesEntryPoint, keyed by the view
   * model's class name. RepositoryModule is listed only here, so its bindings are visible to view
   * models but not to activities, fragments, services or workers. Any object one of those needs
   * must be bound higher up. ViewModelC has no children, so nothing below it can inherit these
   * bindings.
   */
  @Subcomponent(
      modules = {
          AccountManagerVM_HiltModules.BindsModule.class,
          AccountRemarkVM_HiltModules.BindsModule.class,
          BoxAccountDetailVM_HiltModules.BindsModule.class,
          BoxAccountInfoVM_HiltModules.BindsModule.class,
          BoxAccountManagerVM_HiltModules.BindsModule.class,
          BoxFilesVM_HiltModules.BindsModule.class,
          BoxFolderDetailVM_HiltModules.BindsModule.class,
          BoxFolderVM_HiltModules.BindsModule.class,
          BoxMediaVM_HiltModules.BindsModule.class,
          CDFolderVM_HiltModules.BindsModule.class,
          ChatRecordVM_HiltModules.BindsModule.class,
          CloudAccountInfoVM_HiltModules.BindsModule.class,
          CloudDiskVM_HiltModules.BindsModule.class,
          CreateBoxAccountVM_HiltModules.BindsModule.class,
          DisDownVM_HiltModules.BindsModule.class,
          DocumentCDVM_HiltModules.BindsModule.class,
          DownloadCDListVM_HiltModules.BindsModule.class,
          DownloadListVM_HiltModules.BindsModule.class,
          EmailCodeVM_HiltModules.BindsModule.class,
          FavoriteCDVM_HiltModules.BindsModule.class,
          FeedBackVM_HiltModules.BindsModule.class,
          FriendVM_HiltModules.BindsModule.class,
          GroupListVM_HiltModules.BindsModule.class,
          HiltWrapper_HiltViewModelFactory_ViewModelModule.class,
          HomeVM_HiltModules.BindsModule.class,
          LockVM_HiltModules.BindsModule.class,
          LoginBoxVM_HiltModules.BindsModule.class,
          LoginVM_HiltModules.BindsModule.class,
          MainTabVM_HiltModules.BindsModule.class,
          MediaPreviewVM_HiltModules.BindsModule.class,
          MessageChatSetVM_HiltModules.BindsModule.class,
          MessageChatVM_HiltModules.BindsModule.class,
          MessageListVM_HiltModules.BindsModule.class,
          MessageSystemVM_HiltModules.BindsModule.class,
          MessageVM_HiltModules.BindsModule.class,
          MirrorFileVM_HiltModules.BindsModule.class,
          MirrorMediaVM_HiltModules.BindsModule.class,
          ModeVM_HiltModules.BindsModule.class,
          ModifyAccountPwdVM_HiltModules.BindsModule.class,
          MyBoxVM_HiltModules.BindsModule.class,
          MyShareListVM_HiltModules.BindsModule.class,
          PasswordSetVM_HiltModules.BindsModule.class,
          PersonalVM_HiltModules.BindsModule.class,
          PhotoLocationSearchVM_HiltModules.BindsModule.class,
          PhotoLocationVM_HiltModules.BindsModule.class,
          PhotoRecognitionDetailVM_HiltModules.BindsModule.class,
          PhotoRecognitionSearchVM_HiltModules.BindsModule.class,
          PhotoRecognitionVM_HiltModules.BindsModule.class,
          RemarkSetVM_HiltModules.BindsModule.class,
          RepositoryModule.class,
          ScanLoginVM_HiltModules.BindsModule.class,
          SearchCDVM_HiltModules.BindsModule.class,
          SearchVM_HiltModules.BindsModule.class,
          SettingsVM_HiltModules.BindsModule.class,
          UploadCDListVM_HiltModules.BindsModule.class,
          UploadListVM_HiltModules.BindsModule.class,
          VerificationCodeVM_HiltModules.BindsModule.class,
          WalletVM_HiltModules.BindsModule.class
      }
  )
  public abstract static class ViewModelC implements ViewModelComponent,
      HiltViewModelFactory.ViewModelFactoriesEntryPoint,
      GeneratedComponent {
    // Bound as ViewModelComponentBuilder. The factory passes in the SavedStateHandle of the view
    // model being created, so each view model gets its own graph and its own handle.
    @Subcomponent.Builder
    interface Builder extends ViewModelComponentBuilder {
    }
  }

  /**
   * Graph for a view injected directly under an activity. It lists no modules, so it only inherits
   * bindings from ActivityC and the graphs above it.
   */
  @Subcomponent
  public abstract static class ViewC implements ViewComponent, GeneratedComponent {
    /**
     * Bound as ViewComponentBuilder by ViewCBuilderModule; the builder takes the View instance
     * before build.
     */
    @Subcomponent.Builder
    interface Builder extends ViewComponentBuilder {
    }
  }

  /**
   * Per-fragment graph and child of ActivityC. A fragment needs its *_GeneratedInjector in this
   * list to be injectable; fragment injectors are not listed in ActivityC.
   * ViewModelFactoryModules.FragmentModule and DefaultViewModelFactories.FragmentEntryPoint give
   * each fragment a Hilt-backed default view-model factory. Because of this, view models requested
   * by a fragment resolve through ViewModelC in the same way as those requested by an activity.
   */
  @Subcomponent(
      modules = {
          ViewWithFragmentCBuilderModule.class,
          ViewModelFactoryModules.FragmentModule.class
      }
  )
  public abstract static class FragmentC implements AmountFragment_GeneratedInjector,
      CashFragment_GeneratedInjector,
      DisDownFragment_GeneratedInjector,
      BaseTransmissionFragment_GeneratedInjector,
      BoxFilesFragment_GeneratedInjector,
      BoxFolderDetailFragment_GeneratedInjector,
      BoxFolderFragment_GeneratedInjector,
      BoxMediaFragment_GeneratedInjector,
      CDFolderFragment_GeneratedInjector,
      CloudDiskFragment_GeneratedInjector,
      DownloadCDListFragment_GeneratedInjector,
      DownloadListFragment_GeneratedInjector,
      FavoriteCDFragment_GeneratedInjector,
      FavoriteFragment_GeneratedInjector,
      MessageListFragment_GeneratedInjector,
      MyShareListFragment_GeneratedInjector,
      NetDiskFragment_GeneratedInjector,
      PersonalFragment_GeneratedInjector,
      SearchCDFragment_GeneratedInjector,
      SearchFragment_GeneratedInjector,
      UploadCDListFragment_GeneratedInjector,
      UploadListFragment_GeneratedInjector,
      DocumentCDFragment_GeneratedInjector,
      DocumentFragment_GeneratedInjector,
      HomeFragment_GeneratedInjector,
      PhotoLocationFragment_GeneratedInjector,
      PhotoLocationSearchFragment_GeneratedInjector,
      PhotoRecognitionDetailFragment_GeneratedInjector,
      PhotoRecognitionDetailMoveFragment_GeneratedInjector,
      PhotoRecognitionFragment_GeneratedInjector,
      PhotoRecognitionMoveFragment_GeneratedInjector,
      PhotoRecognitionSearchFragment_GeneratedInjector,
      RecentlyFragment_GeneratedInjector,
      ControlFragment_GeneratedInjector,
      MirrorFileFragment_GeneratedInjector,
      MirrorFragment_GeneratedInjector,
      MirrorMediaFragment_GeneratedInjector,
      MirrorRecentlyFragment_GeneratedInjector,
      FragmentComponent,
      DefaultViewModelFactories.FragmentEntryPoint,
      ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint,
      GeneratedComponent {
    // Bound as FragmentComponentBuilder. The Fragment passed in becomes available to this graph
    // and to ViewWithFragmentC below it.
    @Subcomponent.Builder
    interface Builder extends FragmentComponentBuilder {
    }
  }

  /**
   * Graph for a view inside a fragment. It has no modules of its own, so it inherits fragment,
   * activity, retained and singleton bindings along its parent chain.
   */
  @Subcomponent
  public abstract static class ViewWithFragmentC implements ViewWithFragmentComponent,
      GeneratedComponent {
    /**
     * Bound as ViewWithFragmentComponentBuilder by ViewWithFragmentCBuilderModule and handed the
     * View before build.
     */
    @Subcomponent.Builder
    interface Builder extends ViewWithFragmentComponentBuilder {
    }
  }

  /**
   * Graph for a service and child of SingletonC. Only JWebSocketClientService's injector is
   * implemented here, and BindSeriverMoudel's bindings are visible only within this graph, not to
   * activities, fragments or view models. A service sees singleton bindings but nothing from
   * activity or view-model graphs, so any object it must share with screens has to come from a
   * module listed in SingletonC.
   */
  @Subcomponent(
      modules = BindSeriverMoudel.class
  )
  public abstract static class ServiceC implements JWebSocketClientService_GeneratedInjector,
      ServiceComponent,
      GeneratedComponent {
    /**
     * Bound as ServiceComponentBuilder by ServiceCBuilderModule. ServiceComponentManager passes
     * the Service instance before build, creating one graph for each service instance.
     */
    @Subcomponent.Builder
    interface Builder extends ServiceComponentBuilder {
    }
  }
}
