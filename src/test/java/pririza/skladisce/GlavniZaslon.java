package pririza.skladisce;

import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;

import pririza.skladisce.activities.ActivityMain;
import pririza.skladisce.fragments.FragmentNarocilo;
import pririza.skladisce.services.ServiceSync;

/**
 * Opens ActivityMain for a logged-in worker, as the login does, and reads its tables and dialogs.
 */
public abstract class GlavniZaslon extends TestnoOkolje {

    protected ActivityController<ActivityMain> controller;
    protected ActivityMain activity;

    protected void odpriGlavni() throws Exception {
        prijavljen();
        controller = Robolectric.buildActivity(ActivityMain.class).setup();
        activity = controller.get();
        cakaj(() -> tabela(R.id.recyclerTableNalogi).getAdapter().getItemCount() > 1);
    }

    /** Syncs the articles, then opens order 502 (three items, none processed) from the list. */
    protected FragmentNarocilo odpriNarocilo502() throws Exception {
        prijavljen();
        Robolectric.buildService(ServiceSync.class).create().startCommand(0, 1);
        cakaj(() -> baza().artikelDao().getCount() == 10);
        odpriGlavni();
        vrstica(R.id.recyclerTableNalogi, 2).performClick();
        izvedi();
        izberi(0);
        return (FragmentNarocilo) activity.getSupportFragmentManager().findFragmentById(R.id.fLayout);
    }

    protected RecyclerView tabela(int id) {
        return activity.findViewById(id);
    }

    /** The row at this position of the table, the header row being position 0. */
    protected View vrstica(int tabela, int pozicija) {
        return vrstica(tabela(tabela), pozicija);
    }

    protected static View vrstica(RecyclerView rv, int pozicija) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        return rv.findViewHolderForAdapterPosition(pozicija).itemView;
    }

    protected static DialogFragment dialog(FragmentNarocilo narocilo, String tag) {
        return (DialogFragment) narocilo.getChildFragmentManager().findFragmentByTag(tag);
    }

    /** Taps the order screen's add button; the DialogDodaj that it opens. */
    protected DialogFragment odpriDodaj(FragmentNarocilo narocilo) {
        klikni(activity.findViewById(R.id.buttonDodaj));
        return dialog(narocilo, "DialogDodaj");
    }

    protected String celica(int tabela, int pozicija, int id) {
        return ((TextView) vrstica(tabela, pozicija).findViewById(id)).getText().toString();
    }

    /** Taps option number izbira of the list in the dialog that shows last. */
    protected static void izberi(int izbira) {
        ListView list = ((AlertDialog) zadnjiDialog()).getListView();
        list.performItemClick(list.getAdapter().getView(izbira, null, list), izbira, izbira);
        izvedi();
    }

    /** A private field of the object or its superclasses, or a static one where the object is a class. */
    protected static Object polje(Object objekt, String ime) throws Exception {
        boolean staticno = objekt instanceof Class;
        Class<?> razred = staticno ? (Class<?>) objekt : objekt.getClass();
        while (!java.util.Arrays.stream(razred.getDeclaredFields()).anyMatch(f -> f.getName().equals(ime))) razred = razred.getSuperclass();
        Field field = razred.getDeclaredField(ime);
        field.setAccessible(true);
        return field.get(staticno ? null : objekt);
    }
}
