/*
 * Dagger module for the credentials screens. It supplies a RealTimeManager and a UserInteractor,
 * both under CredentialsControllerScope. It also supplies one presenter per screen, built from the
 * session manager, that UserInteractor and, for login, sign-up and info, the LinkedIn auth
 * interactor. The UserInteractor reaches the network only through a Single that maps the network
 * manager to its user service.
 */
package com.zalviren.carbon.dagger.controller.credentials;

import com.zalviren.carbon.dagger.scope.CredentialsControllerScope;
import com.zalviren.carbon.provider.manager.linkedin.LinkedInAuthInteractor;
import com.zalviren.carbon.provider.manager.realm.RealmInteractor;
import com.zalviren.carbon.provider.manager.realtimedatabase.RealTimeManager;
import com.zalviren.carbon.provider.manager.session.SessionManager;
import com.zalviren.carbon.provider.network.CarbonNetworkManager;
import com.zalviren.carbon.provider.network.interactor.user.UserInteractor;
import com.zalviren.carbon.provider.network.interactor.user.UserInteractorImpl;
import com.zalviren.carbon.view.bio.BioActivityPresenter;
import com.zalviren.carbon.view.bio.BioActivityPresenterImpl;
import com.zalviren.carbon.view.credentials.login.LoginPresenter;
import com.zalviren.carbon.view.credentials.login.LoginPresenterImpl;
import com.zalviren.carbon.view.credentials.password.PasswordFragmentPresenter;
import com.zalviren.carbon.view.credentials.password.PasswordFragmentPresenterImpl;
import com.zalviren.carbon.view.credentials.signup.SignUpPresenter;
import com.zalviren.carbon.view.credentials.signup.SignUpPresenterImpl;
import com.zalviren.carbon.view.info.InfoActivityPresenter;
import com.zalviren.carbon.view.info.InfoActivityPresenterImpl;

import dagger.Provides;

import io.reactivex.Single;

import javax.inject.Inject;

@dagger.Module
public class CredentialsControllerModule {

    @Provides
    @Inject
    @CredentialsControllerScope
    RealTimeManager provideRealTimeManager() {
        return new RealTimeManager();
    }

    @Provides
    @Inject
    @CredentialsControllerScope
    UserInteractor provideUserInteractor(SessionManager sessionManager,
                                          RealmInteractor realmInteractor,
                                          Single<CarbonNetworkManager> carbonNetworkManagerSingle,
                                          RealTimeManager realTimeManager) {
        // flatMap defers the getUserService call until subscription, so the interactor gets the
        // user service of whichever CarbonNetworkManager the injected Single emits at that time.
        return new UserInteractorImpl(sessionManager, realmInteractor,
                carbonNetworkManagerSingle.flatMap(networkManager -> Single.just(networkManager.getUserService())));
    }

    /**
     * Unscoped: each injection builds a new presenter, while all presenters of one component share
     * the scoped UserInteractor.
     */
    @Provides
    LoginPresenter provideLoginPresenter(SessionManager sessionManager,
                                          UserInteractor userInteractor,
                                          LinkedInAuthInteractor linkedInAuthInteractor) {
        return new LoginPresenterImpl(sessionManager, userInteractor, linkedInAuthInteractor);
    }

    @Provides
    SignUpPresenter provideSignUpPresenter(SessionManager sessionManager,
                                            UserInteractor userInteractor,
                                            LinkedInAuthInteractor linkedInAuthInteractor) {
        return new SignUpPresenterImpl(sessionManager, userInteractor, linkedInAuthInteractor);
    }

    @Provides
    InfoActivityPresenter provideInfoPresenter(SessionManager sessionManager,
                                                UserInteractor userInteractor,
                                                LinkedInAuthInteractor linkedInAuthInteractor) {
        return new InfoActivityPresenterImpl(sessionManager, userInteractor, linkedInAuthInteractor);
    }

    /**
     * Unlike the three presenters above, the bio presenter receives no LinkedIn interactor.
     */
    @Provides
    BioActivityPresenter provideBioPresenter(SessionManager sessionManager,
                                              UserInteractor userInteractor) {
        return new BioActivityPresenterImpl(sessionManager, userInteractor);
    }

    /**
     * The password presenter works only through the UserInteractor and receives no session
     * manager.
     */
    @Provides
    PasswordFragmentPresenter providePasswordFragmentPresenter(UserInteractor userInteractor) {
        return new PasswordFragmentPresenterImpl(userInteractor);
    }
}
