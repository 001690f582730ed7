/*
 * Holds one Retrofit instance so that it can be passed around and fetched back unchanged.
 */
package zendesk.provider;

import retrofit2.Retrofit;

public class RetrofitHolder {

    public final Retrofit retrofit;

    public RetrofitHolder(Retrofit retrofit) {
        this.retrofit = retrofit;
    }

    public Retrofit getRetrofit() {
        return retrofit;
    }
}
