/*
 * Builds and sends the loyalty program requests to the NASA service, and stores each successful
 * result in the LoyaltyUser singleton. Most calls share LoyaltyCommListener, which reports only
 * HTTP 200 as success and maps a token-related error message to INVALID_TOKEN. The listener hands
 * the parsed payload to processResult, which caches it, while the caller's listener gets a Void
 * result. The fetch methods send nothing until LoyaltyTokenRequest has confirmed that a token can
 * be loaded. Login has to succeed first, because setToken is what persists the token and card that
 * later requests read. Any failure to build the JSON body is reported as UNKNOWN_ERROR with an
 * empty message.
 */
package com.daltetra.renravio.data;

import common.lib.data.remote.BookingTrackingData;
import common.lib.data.remote.ResponseCommListener;
import common.core.util.SecureCommListener;
import lib.common.util.StringUtils;

import com.google.gson.reflect.TypeToken;
import com.daltetra.utils.comm.BaseCommListener;
import com.daltetra.utils.comm.CommListener;
import com.daltetra.utils.comm.NetworkManager;
import com.renravio.commons.dto.BonificacionPuntosEntidadDTO;
import com.renravio.commons.dto.ExtractoEntidadDTO;
import com.renravio.commons.dto.LoginEntidadDTO;
import com.renravio.commons.dto.NasaRespuestaDTO;
import com.renravio.commons.dto.PaxEntidadDTO;
import com.renravio.commons.dto.PaxVehEntidadDTO;
import com.renravio.commons.dto.PaxsVehsEntidadDTO;
import com.renravio.commons.dto.SaldoEntidadDTO;
import com.renravio.commons.dto.SalidaEntidadDTO;
import com.renravio.commons.dto.ServicioVentaEntidadDTO;
import com.renravio.commons.dto.TarjetaEntidadDTO;
import com.renravio.commons.dto.UsuarioEntidadDTO;
import com.renravio.commons.dto.request.CreateUserDTORequest;
import com.renravio.commons.dto.request.LoginDTORequest;
import com.renravio.commons.dto.request.RecoverPassDTORequest;
import com.renravio.commons.dto.request.RequestDTO;
import com.renravio.commons.dto.request.TablaPuntosDTORequest;
import com.renravio.commons.dto.request.TarjetaEntidadDTORequest;
import com.renravio.commons.model.SentidoSalida;

import java.net.HttpURLConnection;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;

/**
 * Class in charge of accessing the NASA service to get data of the Loyalty
 * Program of the application.
 */
public class LoyaltySupplier {

    /**
     * Error codes.
     */
    public class Errors {
        /**
         * Passed as the error status when no stored token exists, and also when an error message
         * contains the token code checked in LoyaltyCommListener.onCommError.
         */
        public static final int INVALID_TOKEN = 2002;
        /**
         * Reported by login and recoverPassword when a required string argument is empty or null.
         */
        public static final int MISSING_DATA = 2003;
        public static final String TOKEN_EXPIRED = "CO0004";
        public static final String WRONG_CREDENTIALS = "TF002";
        public static final String WRONG_PASS_RECOVERY = "TF0001";
    }

    /**
     * Helper builder for the requests of the loyalty program.
     */
    private static TarjetaEntidadDTORequest createLoyaltyRequest() {
        // Reads the card and token from the LoyaltyUser cache. It is only called through
        // LoyaltyTokenRequest, after checkToken has loaded both from preferences, so the fields
        // are filled at that point.
        TarjetaEntidadDTORequest request = new TarjetaEntidadDTORequest();
        request.setTarjetaEntidadDTO(LoyaltyUser.getUser().getCard());
        request.setCodigoUsuario(LoyaltyUser.getUser().getToken());
        return request;
    }

    /**
     * Sends a request to NASA to create a new user.
     */
    public static void createUser(final UserData userData, CommListener<Void> listener) {
        // With a null listener or null user data nothing is sent, and no error is reported,
        // because there is no listener to report it to.
        if ((listener == null) || (userData == null)) {
            return;
        }

        CreateUserDTORequest request = new CreateUserDTORequest();
        request.setUsuarioEntidadDTO(userData.getDTO());
        // The endpoint URL carries the device's current language code, for example "es" or "en",
        // and the same holds for every request in this class.
        String url = BookingTrackingData.buildUrl(Locale.getDefault().getLanguage(), "fidelizacion/createuser");

        try {
            // toJson can throw JSONException before anything is queued, which is why the catch
            // below reports the error to the caller's listener directly.
            NetworkManager.manager().addRequest(url, request.toJson(), new LoyaltyCommListener<NasaRespuestaDTO>(listener) {
                @Override
                protected TypeToken<com.daltetra.utils.comm.Response<NasaRespuestaDTO>> getToken() {
                    // The anonymous subclass keeps the full generic type at runtime, so the
                    // response body can be parsed into Response<NasaRespuestaDTO> rather than into
                    // a raw type.
                    return new TypeToken<com.daltetra.utils.comm.Response<NasaRespuestaDTO>>() {
                    };
                }

                @Override
                protected Void processResult(NasaRespuestaDTO data) {
                    // The DTO that was sent is cached, not anything taken from the response, so
                    // the local copy matches what was submitted.
                    LoyaltyUser.getUser().setUserData(userData.getDTO());
                    return null;
                }
            });
        } catch (JSONException e) {
            // The empty message means LoyaltyCommListener cannot map this error to INVALID_TOKEN,
            // so the caller sees UNKNOWN_ERROR.
            listener.onCommError(CommListener.UNKNOWN_ERROR, "");
        }
    }

    /**
     * Sends a request to NASA to retrieve the list of movements associated to
     * the user token.
     */
    public static void fetchLoyaltyPointsList(CommListener<Void> listener) {
        // Goes through LoyaltyTokenRequest, so the request is sent only if a stored token exists;
        // otherwise the cached user is cleared and INVALID_TOKEN is reported.
        LoyaltyTokenRequest request = new LoyaltyTokenRequest();
        request.execute(BookingTrackingData.buildUrl(Locale.getDefault().getLanguage(), "fidelizacion/getextracto"), new LoyaltyCommListener<List<ExtractoEntidadDTO>>(listener) {
            @Override
            protected TypeToken<com.daltetra.utils.comm.Response<List<ExtractoEntidadDTO>>> getToken() {
                return new TypeToken<com.daltetra.utils.comm.Response<List<ExtractoEntidadDTO>>>() {
                };
            }

            @Override
            protected Void processResult(List<ExtractoEntidadDTO> data) {
                // Replaces the whole cached transaction list, and getTransactionCount then
                // reflects the new size.
                LoyaltyUser.getUser().setTransactions(data);
                return null;
            }
        });
    }

    /**
     * Sends a request to NASA to retrieve the summary of loyalty points
     * associated to the user token.
     */
    public static void fetchLoyaltyPointsSummary(CommListener<Void> listener) {
        LoyaltyTokenRequest request = new LoyaltyTokenRequest();
        request.execute(BookingTrackingData.buildUrl(Locale.getDefault().getLanguage(), "fidelizacion/getsaldo"), new LoyaltyCommListener<SaldoEntidadDTO>(listener) {
            @Override
            protected TypeToken<com.daltetra.utils.comm.Response<SaldoEntidadDTO>> getToken() {
                return new TypeToken<com.daltetra.utils.comm.Response<SaldoEntidadDTO>>() {
                };
            }

            @Override
            protected Void processResult(SaldoEntidadDTO data) {
                // Overwrites the cached points summary with the latest response.
                LoyaltyUser.getUser().setPoints(data);
                return null;
            }
        });
    }

    /**
     * Sends a request to NASA to retrieve the data of the user associated to
     * the user token.
     */
    public static void fetchUserData(CommListener<Void> listener) {
        LoyaltyTokenRequest request = new LoyaltyTokenRequest();
        request.execute(BookingTrackingData.buildUrl(Locale.getDefault().getLanguage(), "fidelizacion/getusuario"), new LoyaltyCommListener<UsuarioEntidadDTO>(listener) {
            @Override
            protected TypeToken<com.daltetra.utils.comm.Response<UsuarioEntidadDTO>> getToken() {
                return new TypeToken<com.daltetra.utils.comm.Response<UsuarioEntidadDTO>>() {
                };
            }

            @Override
            protected Void processResult(UsuarioEntidadDTO data) {
                // Wraps the returned DTO in a new UserData, which replaces any previously cached
                // profile.
                LoyaltyUser.getUser().setUserData(data);
                return null;
            }
        });
    }

    /**
     * Sends a request to NASA to log in the loyalty system. The user token is
     * retrieved to set the user logged in the application.
     */
    public static void login(final String card, String pass, CommListener<Void> listener) {
        // Reports MISSING_DATA only when a listener exists; with a null listener the call just
        // returns.
        if ((listener == null) || StringUtils.isEmpty(card) || StringUtils.isEmpty(pass)) {
            if (listener != null) {
                listener.onCommError(Errors.MISSING_DATA);
            }
            return;
        }

        // The password is hashed so the plain one is not sent.
        RequestDTO request = new LoginDTORequest(card, SecureCommListener.hashPassword(pass));
        String url = BookingTrackingData.buildUrl(Locale.getDefault().getLanguage(), "fidelizacion/login");

        try {
            NetworkManager.manager().addRequest(url, request.toJson(), new LoyaltyCommListener<LoginEntidadDTO>(listener) {
                @Override
                protected TypeToken<com.daltetra.utils.comm.Response<LoginEntidadDTO>> getToken() {
                    return new TypeToken<com.daltetra.utils.comm.Response<LoginEntidadDTO>>() {
                    };
                }

                @Override
                protected Void processResult(LoginEntidadDTO data) {
                    // setToken first clears every cached field and then persists the new token and
                    // card, so stale points, transactions and user data from an earlier session
                    // are dropped. The card parameter is final so that this callback can capture
                    // it.
                    LoyaltyUser.getUser().setToken(data, card);
                    return null;
                }
            });
        } catch (JSONException e) {
            listener.onCommError(CommListener.UNKNOWN_ERROR, "");
        }
    }

    /**
     * Sends a request to NASA to get the loyalty points information associated
     * to a series of criteria introduced by the user.
     */
    public static void queryLoyaltyPoints(LoyaltyTableQuery query, CommListener<List<BonificacionPuntosEntidadDTO>> listener) {
        // Returns silently on a null query or listener. This request does not check the token
        // first, so without a login the user code sent is an empty string.
        if ((query == null) || (listener == null)) {
            return;
        }

        TablaPuntosDTORequest request = new TablaPuntosDTORequest();

        request.setCodigoUsuario(LoyaltyUser.getUser().getToken());

        // One passenger entry is added per passenger of the query.
        PaxEntidadDTO paxEntity = new PaxEntidadDTO();
        // Fixed codes are looked up in the static data for the query's route to build the single
        // passenger template.
        paxEntity.setBonificacionEntidad(StaticDataSupplier.getAdvantage(query.getRoute(), "G"));
        paxEntity.setTipoPasajeroEntidad(StaticDataSupplier.getPassengerType(query.getRoute(), "A"));

        PaxVehEntidadDTO passengerVehicle = new PaxVehEntidadDTO();
        passengerVehicle.setPasajeroEntidad(paxEntity);

        List<PaxVehEntidadDTO> passengers = new ArrayList<>();
        for (int i = 0; i < query.getPassengerAmount(); i++) {
            // The same PaxVehEntidadDTO instance is added once per passenger, so an amount of 3
            // gives three references to one entry, and an amount of 0 gives an empty list.
            passengers.add(passengerVehicle);
        }

        PaxsVehsEntidadDTO paxs = new PaxsVehsEntidadDTO();
        paxs.setPaxVehEntidad(passengers);
        request.setPaxsVehsEntidadDTO(paxs);

        // The NASA servers needs a specific format for the date and for the
        // time.
        DateFormat df = new SimpleDateFormat("yyyyMMdd");
        // SimpleDateFormat uses the default time zone. "HHmm" is a 24-hour clock, so 14:05 becomes
        // "1405", and "yyyyMMdd" gives eight digits in year, month, day order.
        DateFormat tf = new SimpleDateFormat("HHmm");
        List<SalidaEntidadDTO> dtos = new ArrayList<SalidaEntidadDTO>();

        SalidaEntidadDTO dto1 = new SalidaEntidadDTO();
        dto1.setTrayectoEntidad(query.getRoute());
        // The outward date has to be set on the query, because formatting a null Date fails.
        dto1.setFechaSalida(df.format(query.getOutwardDate()));
        dto1.setHoraSalida(tf.format(query.getOutwardDate()));
        dto1.setSentidoSalida(SentidoSalida.IDA.getCodigo());
        List<ServicioVentaEntidadDTO> list1 = new ArrayList<>();
        // The getter writes the passenger amount into the accommodation's quantity before
        // returning it, so the DTO is changed as a side effect.
        list1.add(query.getOutwardAccommodation());
        if (query.includesVehicle()) {
            // The vehicle sale service is appended after the accommodation only when the query
            // includes a vehicle.
            list1.add(StaticDataSupplier.getSaleService(query.getRoute(), "V"));
        }
        dto1.setServiciosVentasEntidadList(list1);
        dtos.add(dto1);

        // A second departure is added only when a return date is set, so the list holds either one
        // leg or two.
        if (query.hasReturnDate()) {
            SalidaEntidadDTO dto2 = new SalidaEntidadDTO();
            // The return leg's route is looked up with origin and destination swapped.
            dto2.setTrayectoEntidad(StaticDataSupplier.getRoute(query.getRoute().getPuertoDestinoEntidad(),
                    query.getRoute().getPuertoOrigenEntidad()));
            dto2.setFechaSalida(df.format(query.getReturnDate()));
            dto2.setHoraSalida(tf.format(query.getReturnDate()));
            dto2.setSentidoSalida(SentidoSalida.VUELTA.getCodigo());
            List<ServicioVentaEntidadDTO> list2 = new ArrayList<>();
            list2.add(query.getReturnAccommodation());
            if (query.includesVehicle()) {
                list2.add(StaticDataSupplier.getSaleService(query.getRoute(), "V"));
            }
            dto2.setServiciosVentasEntidadList(list2);
            dtos.add(dto2);
        }
        request.setSalidasEntidadDTOList(dtos);

        String url = BookingTrackingData.buildUrl(Locale.getDefault().getLanguage(), "fidelizacion/gettablapuntos");

        try {
            // Uses ResponseCommListener instead of LoyaltyCommListener, so the parsed list goes
            // straight to the caller, nothing is cached, and error messages are not mapped to
            // INVALID_TOKEN.
            NetworkManager.manager().addRequest(url, request.toJson(), new ResponseCommListener<List<BonificacionPuntosEntidadDTO>>(listener) {
                @Override
                protected TypeToken<com.daltetra.utils.comm.Response<List<BonificacionPuntosEntidadDTO>>> getToken() {
                    return new TypeToken<com.daltetra.utils.comm.Response<List<BonificacionPuntosEntidadDTO>>>() {
                    };
                }
            });
        } catch (JSONException e) {
            listener.onCommError(CommListener.UNKNOWN_ERROR, "");
        }
    }

    /**
     * Sends a request to NASA to recover the forgotten password of a user.
     */
    public static void recoverPassword(String card, String email, CommListener<Void> listener) {
        // Requires both the card code and the email. As in login, MISSING_DATA is reported only
        // when a listener is present.
        if ((listener == null) || StringUtils.isEmpty(card) || StringUtils.isEmpty(email)) {
            if (listener != null) {
                listener.onCommError(Errors.MISSING_DATA);
            }
            return;
        }

        RecoverPassDTORequest request = new RecoverPassDTORequest();
        request.setEmail(email);

        TarjetaEntidadDTO cardEntity = new TarjetaEntidadDTO();
        cardEntity.setCodigoTarjeta(card);
        // The server identifies the account by a card entity that carries only the card code, with
        // no token, because the user is not logged in.
        request.setTarjetaEntidadDTO(cardEntity);
        String url = BookingTrackingData.buildUrl(Locale.getDefault().getLanguage(), "fidelizacion/recoverpass");

        try {
            NetworkManager.manager().addRequest(url, request.toJson(), new LoyaltyCommListener<NasaRespuestaDTO>(listener) {
                @Override
                protected TypeToken<com.daltetra.utils.comm.Response<NasaRespuestaDTO>> getToken() {
                    return new TypeToken<com.daltetra.utils.comm.Response<NasaRespuestaDTO>>() {
                    };
                }

                @Override
                protected Void processResult(NasaRespuestaDTO data) {
                    // Nothing from the response is stored.
                    return null;
                }
            });
        } catch (JSONException e) {
            listener.onCommError(CommListener.UNKNOWN_ERROR, "");
        }
    }

    /**
     * Sends a request to NASA to update the data of an user.
     */
    public static void updateUser(final UserData userData, CommListener<Void> listener) {
        if ((listener == null) || (userData == null)) {
            return;
        }

        CreateUserDTORequest request = new CreateUserDTORequest();
        request.setUsuarioEntidadDTO(userData.getDTO());
        // Reuses the create request type, but unlike createUser it also sends the current token.
        // An empty token is sent if nobody is logged in, since no token check is made here.
        request.setCodigoUsuario(LoyaltyUser.getUser().getToken());
        String url = BookingTrackingData.buildUrl(Locale.getDefault().getLanguage(), "fidelizacion/updateuser");

        try {
            NetworkManager.manager().addRequest(url, request.toJson(), new LoyaltyCommListener<NasaRespuestaDTO>(listener) {
                @Override
                protected TypeToken<com.daltetra.utils.comm.Response<NasaRespuestaDTO>> getToken() {
                    return new TypeToken<com.daltetra.utils.comm.Response<NasaRespuestaDTO>>() {
                    };
                }

                @Override
                protected Void processResult(NasaRespuestaDTO data) {
                    // On success the submitted DTO becomes the cached profile, so the server's
                    // response body is not read back.
                    LoyaltyUser.getUser().setUserData(userData.getDTO());
                    return null;
                }
            });
        } catch (JSONException e) {
            listener.onCommError(CommListener.UNKNOWN_ERROR, "");
        }
    }

    /**
     * Shared callback for the loyalty requests. Subclasses supply the response TypeToken and a
     * processResult hook that stores the payload, and the wrapped caller's listener receives a
     * Void result.
     */
    private static abstract class LoyaltyCommListener<T> extends BaseCommListener<T, Void> {

        public LoyaltyCommListener(CommListener<Void> requestListener) {
            super(requestListener);
        }

        @Override
        protected boolean isSuccess(int status) {
            // Only 200 counts as success, so other 2xx statuses such as 204 are not accepted.
            return status == HttpURLConnection.HTTP_OK;
        }

        @Override
        public void onCommError(int httpResult, String result) {
            // An error message containing this code is translated to the
            // invalid token error code.
            if (!StringUtils.isEmpty(result) && result.contains("CO0007")) {
                httpResult = LoyaltySupplier.Errors.INVALID_TOKEN;
            }
            // The possibly remapped status is passed on together with the original message text.
            super.onCommError(httpResult, result);
        }

    }

    /**
     * Sends a request whose body is the card and token of the stored user, and checks first that a
     * token is available so that no request is sent without one.
     */
    private static class LoyaltyTokenRequest {

        /**
         * Creates a fresh request on each call, so the card and token are read at send time rather
         * than when the object is built.
         */
        protected TarjetaEntidadDTORequest buildRequest() {
            return createLoyaltyRequest();
        }

        public <T> void execute(String url, LoyaltyCommListener<T> listener) {
            // A null listener ends the call before the token check, so the cached user is not
            // cleared in that case.
            if (listener == null) {
                return;
            }

            // checkToken loads the token and card from preferences when nothing is cached, so the
            // request built below has both fields filled.
            if (LoyaltyUser.getUser().checkToken()) {
                try {
                    NetworkManager.manager().addRequest(url, buildRequest().toJson(), listener);
                } catch (JSONException e) {
                    // A serialization failure is reported with an empty message, so it stays
                    // UNKNOWN_ERROR and is not remapped.
                    listener.onCommError(CommListener.UNKNOWN_ERROR, "");
                }
            } else {
                // The user data is cleared even though it was not set. It is a
                // safe operation that ensures a consistent state.
                LoyaltyUser.getUser().clear();
                // The network is never contacted on this path. The caller gets INVALID_TOKEN after
                // the cleared, empty values have been saved to preferences.
                listener.onCommError(Errors.INVALID_TOKEN);
            }
        }

    }

}
