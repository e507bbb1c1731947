/*
 * Non-cancelable dialog that shows one passenger's boarding pass. newInstance keeps the sailing,
 * passenger, locator and optional BIDI ticket in fields rather than arguments. onCreateView fills
 * the text labels from them. onResume draws a QR code from the ticket text and asks for storage
 * write permission. The save button stores the QR bitmap built in onResume, so saving works only
 * after a successful encode.
 */
package com.daltetra.renravio.gui.fragments;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.DialogFragment;

import lib.common.util.ImageUtils;
import lib.common.util.StringUtils;
import lib.common.util.qrcode.QrCodeEncoder;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.daltetra.renravio.R;
import com.renravio.commons.dto.BidiEntidadDTO;
import com.renravio.commons.dto.PaxEntidadDTO;
import com.renravio.commons.dto.SalidaEntidadDTO;
import com.renravio.commons.dto.ServicioVentaEntidadDTO;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class BoardingPassFragment extends DialogFragment {

    /**
     * Matched in onRequestPermissionsResult to recognise the answer to the storage request.
     */
    private static final int PERMISSION_REQUEST_CODE = 112;

    /**
     * Parses the sailing date and time joined by one space: "yyyyMMdd" digits, a space, then
     * "HHmm" digits.
     */
    private final DateFormat dateTimeFormat = new SimpleDateFormat("yyyyMMdd HHmm");
    private final DateFormat dateFormat = new SimpleDateFormat("dd MMMM yyyy");
    private final DateFormat timeFormat = new SimpleDateFormat("HH:mm");

    private SalidaEntidadDTO sailing;
    private PaxEntidadDTO passenger;
    private BidiEntidadDTO bidiTicket;

    private String locator;
    private ImageView qrView;
    private Bitmap qrBitmap;
    private View rootView;

    /**
     * The passenger must be non-null, because onCreateView reads it without a check. Sailing,
     * locator and ticket may be null, and each then yields empty or missing text, or no QR.
     */
    public static BoardingPassFragment newInstance(final SalidaEntidadDTO sailing,
                                                   final PaxEntidadDTO passenger,
                                                   final String locator,
                                                   final BidiEntidadDTO ticket) {
        final BoardingPassFragment fragment = new BoardingPassFragment();
        fragment.sailing = sailing;
        fragment.passenger = passenger;
        fragment.locator = locator;
        fragment.bidiTicket = ticket;
        return fragment;
    }

    /**
     * Joins the label string, one space and the value.
     */
    private String formatLabel(final int labelResId, final String value) {
        return String.format("%1$s %2$s", getActivity().getString(labelResId), value);
    }

    /**
     * Returns true below API 23, where runtime permissions do not exist, or when context or
     * permissions is null. Otherwise it returns true only if every listed permission is granted.
     */
    private static boolean hasStoragePermission(final Context context, final String... permissions) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || context == null || permissions == null) {
            return true;
        }

        for (final String permission : permissions) {
            if (androidx.core.content.ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public void requestStoragePermission() {
        // Below API 23 write access is granted at install time, so nothing is requested.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            final String[] permissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};

            if (!hasStoragePermission(getActivity(), permissions)) {
                ActivityCompat.requestPermissions(getActivity(), permissions, PERMISSION_REQUEST_CODE);
            }
        }
    }

    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {
        final Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Removes the dialog's title bar. The feature is requested before any content is set, as
        // the window requires.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // Back presses and outside touches do not close the dialog.
        dialog.setCancelable(false);

        return dialog;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_boarding_pass, container, false);

        final Button saveButton = (Button) rootView.findViewById(R.id.boarding_saveImageBT);
        qrView = (ImageView) rootView.findViewById(R.id.boarding_qrIV);

        // localizador
        if (!StringUtils.isEmpty(locator)) {
            ((TextView) rootView.findViewById(R.id.boarding_locatorTV)).setText(formatLabel(R.string.boardingPass_locator, locator));
        }

        // trayecto
        String route = "";
        // Without a sailing the route label still shows, with an empty value.
        if (sailing != null) {
            route = String.format(
                    "%1$s-%2$s",
                    sailing.getTrayectoEntidad().getPuertoOrigenEntidad().getTextoLargo(),
                    sailing.getTrayectoEntidad().getPuertoDestinoEntidad().getTextoLargo());
        }
        ((TextView) rootView.findViewById(R.id.boarding_routeTV)).setText(formatLabel(R.string.boardingPass_route, route));

        // fecha y hora
        Date date = null;
        if (sailing != null) {
            try {
                // Any parse failure leaves date null, so the date and time labels show empty
                // values.
                date = dateTimeFormat.parse(sailing.getFechaSalida() + " " + sailing.getHoraSalida());
            } catch (final Exception e) {
            }
        }
        ((TextView) rootView.findViewById(R.id.boarding_dateTV)).setText(formatLabel(R.string.boardingPass_date, date != null ? dateFormat.format(date) : ""));
        ((TextView) rootView.findViewById(R.id.boarding_hourTV)).setText(formatLabel(R.string.boardingPass_time, date != null ? timeFormat.format(date) : ""));

        // barco
        ((TextView) rootView.findViewById(R.id.boarding_shipTV)).setText(formatLabel(R.string.boardingPass_ship, sailing != null ? sailing.getBarcoEntidad().getTextoCorto() : ""));

        // nombre
        final String name = String.format("%1$s %2$s %3$s", passenger.getNombre(), passenger.getApellido1(), passenger.getApellido2());
        ((TextView) rootView.findViewById(R.id.boarding_nameTV)).setText(formatLabel(R.string.boardingPass_name, name));

        // tipo de pasajero
        ((TextView) rootView.findViewById(R.id.boarding_ageTV)).setText(formatLabel(R.string.boardingPass_age, passenger.getTipoPasajeroEntidad().getTextoCorto()));

        // sexo
        if (!StringUtils.isEmpty(passenger.getSexo())) {
            ((TextView) rootView.findViewById(R.id.boarding_genderTV)).setText(
                    formatLabel(R.string.boardingPass_gender, getString(passenger.getSexo().equals("H") ? R.string.generic_male : R.string.generic_female)));
        }

        // acomodación
        final List<ServicioVentaEntidadDTO> services = sailing != null ? sailing.getServiciosVentasEntidadList() : null;
        if (services != null) {
            for (final ServicioVentaEntidadDTO service : services) {
                // Each service of type "P" overwrites the accommodation label, so the last match
                // wins.
                if (service.getTipoServicioVenta().equals("P")) {
                    ((TextView) rootView.findViewById(R.id.boarding_accomodationTV)).setText(
                            formatLabel(R.string.boardingPass_accomodation, StringUtils.toDisplayText(service.getTextoLargo())));
                }
            }
        }

        // Saves qrBitmap from onResume. It is null when there is no ticket or encoding failed, and
        // that case shows the not-saved toast.
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                try {
                    rootView.setDrawingCacheEnabled(true);
                    Bitmap bitmap = qrBitmap != null ? Bitmap.createBitmap(qrBitmap) : null;
                    if(bitmap!=null)
                    {
                        // The file is named from the locator.
                        final String path = ImageUtils.saveImage(getActivity().getContentResolver(), bitmap, locator);
                        // A null path means saving failed.
                        if (path == null) {
                            Toast.makeText(getActivity(), "Imagen no guardada", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        Toast.makeText(getActivity(), "Revisa tus imagenes por favor.", Toast.LENGTH_SHORT).show();
                    }
                    else
                    {
                        Toast.makeText(getActivity(), "Imagen no guardada", Toast.LENGTH_SHORT).show();
                    }

                } catch (Exception e) {
                    Toast.makeText(getActivity(), "Imagen no guardada", Toast.LENGTH_SHORT).show();
                }
            }
        });

        return rootView;
    }


    @Override
    public void onRequestPermissionsResult(final int requestCode, final String[] permissions, final int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == PERMISSION_REQUEST_CODE) {

            // An empty result array, such as a cancelled request, counts as a denial.
            if (!(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                Toast.makeText(getActivity(), "The app was not allowed to write in your storage", Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        final WindowManager wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        final Display display = wm.getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int width = size.x;
        int height = size.y;

        // The QR code is three quarters of the shorter screen side. For example, 1080x1920 gives
        // 1080 * 3 / 4 = 810 px.
        final int smallestDimension = width < height ? width : height;
        final int QRSize = smallestDimension * 3 / 4;
        // Without a ticket, qrView stays empty and qrBitmap stays null.
        if (bidiTicket != null) {
            final QrCodeEncoder qrCodeEncoder = new QrCodeEncoder(bidiTicket.getTexto(), null, "TEXT_TYPE", BarcodeFormat.QR_CODE.toString(), QRSize);
            try {
                qrBitmap = qrCodeEncoder.encodeAsBitmap();
                qrView.setImageBitmap(qrBitmap);
            } catch (WriterException e) {
                // Clearing the bitmap makes the save button report failure rather than store a
                // stale image.
                qrBitmap = null;
                e.printStackTrace();
            }
        }
        // Runs on every resume. It asks only while the permission is still missing.
        requestStoragePermission();
    }

}
