/*
 * Settings screen with one switch, which reads and writes the soft keyboard setting in the shared
 * preferences named SettingString.SETTINGS_ID. The switch is set from the stored value when the
 * view is created, and every change is saved at once.
 */
package pririza.skladisce.fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;

import pririza.skladisce.R;
import pririza.skladisce.utils.SettingString;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;

/**
 * Nastavitve: the switch for the soft keyboard that EditTextNoKeyboard forces open.
 */
public class FragmentNastavitve extends Fragment {

    @BindView(R.id.switchVirtualKey)
    Switch switchVirtualKey;

    private SharedPreferences settings;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_nastavitve, container, false);
        // The preferences must be opened before binding, because the binding attaches the change
        // handler that writes to them.
        settings = getContext().getSharedPreferences(SettingString.SETTINGS_ID, Context.MODE_PRIVATE);
        ButterKnife.bind(this, view);
        // When nothing is stored the switch shows off. If the stored value differs from the
        // layout's state, setChecked fires the handler, which writes the same value back.
        switchVirtualKey.setChecked(settings.getBoolean(SettingString.SETTING_VIRTUAL_KEY, false));
        return view;
    }

    @OnCheckedChanged(R.id.switchVirtualKey)
    public void switchVirtualKeyOnCheckedChanged(boolean checked) {
        // apply saves in the background without blocking the switch.
        settings.edit().putBoolean(SettingString.SETTING_VIRTUAL_KEY, checked).apply();
    }
}
