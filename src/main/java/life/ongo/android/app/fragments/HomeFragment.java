package life.ongo.android.app.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.running.android.R;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import life.ongo.android.app.OGApplication;
import life.ongo.android.app.activities.OGActivity;
import life.ongo.android.app.adapters.home.HomeAdapter;
import life.ongo.android.app.adapters.home.HomeViewListener;
import life.ongo.android.app.analytics.tracking.AnalyticsTracker;
import databinding.FragmentHomeBinding;
import app.di.AppComponent;
import life.ongo.android.app.extensions.FragmentExtensionsKt;
import life.ongo.android.app.models.api.home.OGHomeLink;
import life.ongo.android.app.models.local.HomeCardsPresenter;
import life.ongo.android.app.utils.AuthUtil;
import life.ongo.android.app.viewmodels.HomeViewModel;


public final class HomeFragment extends Fragment implements HomeViewListener {
    public FragmentHomeBinding binding;
    public final HomeAdapter viewAdapter = new HomeAdapter();
    public HomeViewModel viewModel;

    public HomeFragment() {
        viewAdapter.listener = this;
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        if (layoutInflater == null) {
            Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
            throw null;
        }
        AppComponent appComponent = (AppComponent) OGApplication.Companion.getOgComponent();
        HomeViewModel homeViewModel = new HomeViewModel(appComponent.homeRepositoryProvider.get());
        this.viewModel = homeViewModel;
        ViewDataBinding inflated = DataBindingUtil.inflate(layoutInflater, R.layout.fragment_home, viewGroup, false);
        Intrinsics.checkExpressionValueIsNotNull(inflated, "DataBindingUtil.inflate(…          false\n        )");
        FragmentHomeBinding fragmentHomeBinding = (FragmentHomeBinding) inflated;
        this.binding = fragmentHomeBinding;
        if (fragmentHomeBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        }
        RecyclerView recyclerView = fragmentHomeBinding.recyclerView;
        recyclerView.setHasFixedSize(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
        recyclerView.setAdapter(this.viewAdapter);
        HomeViewModel cardsViewModel = this.viewModel;
        String propertyName = "viewModel";
        if (cardsViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException(propertyName);
        }
        LiveData liveData = cardsViewModel.cards;
        LifecycleOwner viewLifecycleOwner = getViewLifecycleOwner();
        Intrinsics.checkExpressionValueIsNotNull(viewLifecycleOwner, "viewLifecycleOwner");
        liveData.observe(viewLifecycleOwner, new Observer() {
            @Override
            public final void onChanged(Object value) {
                HomeCardsPresenter presenter = (HomeCardsPresenter) value;
                if (presenter != null) {
                    HomeAdapter adapter = HomeFragment.this.viewAdapter;
                    adapter.cards = presenter.cards;
                    List<OGHomeLink> links = presenter.links;
                    if (links == null) {
                        Intrinsics.checkNotNullParameter(links, "<set-?>");
                        throw null;
                    }
                    adapter.links = links;
                    adapter.notifyDataSetChanged();
                }
            }
        });
        // The upsell row shows for a user who isn't entitled, so the entitlement's answer redraws the list
        AuthUtil.isEntitled().observe(viewLifecycleOwner, new Observer() {
            @Override
            public final void onChanged(Object value) {
                HomeFragment.this.viewAdapter.notifyDataSetChanged();
            }
        });
        HomeViewModel loadingViewModel = this.viewModel;
        if (loadingViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException(propertyName);
        }
        loadingViewModel.loadCards();
        ViewDataBinding viewDataBinding = this.binding;
        if (viewDataBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        }
        return viewDataBinding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        OGActivity oGActivity = (OGActivity) (!(getActivity() instanceof OGActivity) ? null : getActivity());
        if (oGActivity != null) {
            oGActivity.setBottomNavigationVisible(true);
        }
        AnalyticsTracker.trackScreen("home", null);
    }

    @Override
    public void openHomeUrl(String link) {
        FragmentExtensionsKt.openLink(this, link);
    }

    @Override
    public void dismissUpsellCards() {
        this.viewAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
