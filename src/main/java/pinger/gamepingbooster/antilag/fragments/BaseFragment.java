/*
 * Gives fragments a shared view-binding lifecycle. onCreateView has the subclass's bind inflate
 * the binding and returns its root, and onViewCreated then calls initView, so subclasses can use
 * binding fields there. findNavController resolves navigation from this fragment's own view, so it
 * only works once that view exists.
 */
package pinger.gamepingbooster.antilag.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.viewbinding.ViewBinding;

public abstract class BaseFragment<T extends ViewBinding> extends Fragment {

    public T binding;

    public abstract void initView();

    public abstract T bind(LayoutInflater layoutInflater);

    public NavController findNavController() {
        return Navigation.findNavController(requireView());
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = bind(inflater);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
    }

}
