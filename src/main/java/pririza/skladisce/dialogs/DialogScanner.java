package pririza.skladisce.dialogs;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import pririza.skladisce.R;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.zxing.ResultPoint;
import com.google.zxing.client.android.BeepManager;
import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.orhanobut.logger.Logger;

import java.util.List;

/**
 * One-shot barcode scan dialog; it returns the first decoded text through its listener and then
 * closes.
 */
public class DialogScanner extends DialogFragment {
	@BindView(R.id.barcodeView)
	DecoratedBarcodeView barcodeView;
	
	private BeepManager beepManager;
	private DialogScannerListener listener; // listener potrebujemo, da dobimo rezultate nazaj v UI
	
	
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.dialog_scanner, container); // Apply layout
		
		ButterKnife.bind(this, v);
		
		// Samodejni fokus je izklopljen, fokusiramo s klikom
		barcodeView.getBarcodeView().getCameraSettings().setAutoFocusEnabled(false);
		
		barcodeView.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The library has no single focus request: a tap turns its auto focus on and
				// restarts the camera, which focuses at once and then keeps focusing.
				barcodeView.getBarcodeView().getCameraSettings().setAutoFocusEnabled(true);
				barcodeView.pause();
				barcodeView.resume();
			}
		});
		barcodeView.setStatusText("Skeniraj kodo. Klikni za fokusiranje.");
		
		beepManager = new BeepManager(getActivity());
		
		// decodeSingle stops after the first result, so the callback fires at most once per decode
		// request.
		barcodeView.decodeSingle(new BarcodeCallback() {
			@Override
			public void barcodeResult(BarcodeResult result) {
				Logger.v("Dialog Scanner scanResult: %s", result.getText());
				beepManager.playBeepSoundAndVibrate(); // zvok po skenu
				// listener is only set by showWithCallback; a plain show() scans but delivers
				// nothing.
				if (listener != null) { // listener je null, če dialog ni odprt s showWithCallback()
					listener.scanResult(result.getText());
				}
				dismiss();
			}
			@Override
			public void possibleResultPoints(List<ResultPoint> resultPoints) {
			}
		});
		
		return v;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// The camera is started after super.onResume and stopped before super.onPause, so it only
		// runs while the dialog is in the foreground.
		barcodeView.resume();
	}
	
	@Override
	public void onPause() {
		barcodeView.pause();
		super.onPause();
	}
	
	public void showWithCallback(FragmentManager manager, String tag, DialogScannerListener listener) {
		// The listener is set before show so that it is ready before any scan result arrives.
		this.listener = listener;
		this.show(manager, tag);
	}
	
	
	public interface DialogScannerListener {
		void scanResult(String scanResult);
	}
}
