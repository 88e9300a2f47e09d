package com.allefen.ipcontrol.client;

import com.allefen.data.IrButtonCodes;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

/**
 * Sends remote keys to a Sony TV over its IRCC SOAP service (POST /sony/IRCC). A key name is
 * looked up in IrButtonCodes.buttonCodes for its IRCC code.
 */
public class SonyIpControlClient {

    static final String TAG = SonyIpControlClient.class.getName();

    private static final MediaType XML = MediaType.parse("text/xml; charset=UTF-8");

    /**
     * The TV's IRCC endpoint.
     */
    interface IrccService {
        @POST("sony/IRCC")
        Call<String> sendIrcc(@Header("X-Auth-PSK") String preSharedKey, @Header("Cookie") String cookie,
                              @Header("SOAPACTION") String soapAction, @Body RequestBody envelope);
    }

    /**
     * Reads the TV's answer as plain text.
     */
    static final class TextConverterFactory extends Converter.Factory {
        @Override
        public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
            return type == String.class ? new TextConverter() : null;
        }
    }

    static final class TextConverter implements Converter<ResponseBody, String> {
        @Override
        public String convert(ResponseBody value) throws IOException {
            return value.string();
        }
    }

    private final IrccService service;

    public SonyIpControlClient(OkHttpClient client, String baseUrl) {
        service = new Retrofit.Builder()
                .baseUrl(baseUrl.endsWith("/") ? baseUrl : baseUrl + "/")
                .client(client)
                .addConverterFactory(new TextConverterFactory())
                .build()
                .create(IrccService.class);
    }

    /**
     * Sends the IRCC code of the key; a name with no code is sent as given.
     */
    public Call<String> sendCommand(String preSharedKey, String cookie, String command) {
        String code = IrButtonCodes.buttonCodes.containsKey(command) ? IrButtonCodes.buttonCodes.get(command) : command;
        String envelope = "<?xml version=\"1.0\"?>"
                + "<s:Envelope xmlns:s=\"http://schemas.xmlsoap.org/soap/envelope/\" s:encodingStyle=\"http://schemas.xmlsoap.org/soap/encoding/\">"
                + "<s:Body><u:X_SendIRCC xmlns:u=\"urn:schemas-sony-com:service:IRCC:1\">"
                + "<IRCCCode>" + code + "</IRCCCode>"
                + "</u:X_SendIRCC></s:Body></s:Envelope>";
        return service.sendIrcc(preSharedKey, cookie, "\"urn:schemas-sony-com:service:IRCC:1#X_SendIRCC\"",
                RequestBody.create(XML, envelope));
    }
}
