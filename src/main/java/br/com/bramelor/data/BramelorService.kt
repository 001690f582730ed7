/*
 * Declares the app's HTTP API as a Retrofit interface, where each annotated method maps to one
 * request. Paths are relative, so Retrofit resolves them against whatever base URL the Retrofit
 * instance is built with. Every return type wraps retrofit2.Response, so non-2xx answers arrive as
 * ordinary emissions that callers must inspect, while transport failures still surface as Rx
 * errors. The Rx type varies by endpoint, Observable, Single or Flowable, so callers must handle
 * each one's completion and backpressure contract. Nothing runs until a returned stream is
 * subscribed.
 */
package br.com.bramelor.data

import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.Single
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

interface BramelorService {

    /**
     * The password login, the Facebook login and the token renewal all return
     * AuthenticationResult, so callers can treat any of them as the source of a fresh session.
     */
    @POST("user/login")
    fun login(@Body body: Credentials): Observable<Response<AuthenticationResult>>

    @POST("user/me/associate-facebook")
    fun associateFacebook(@Body body: FacebookCredentials): Observable<Response<User>>

    @POST("user/facebook-login")
    fun facebookLogin(@Body body: FacebookCredentials): Observable<Response<AuthenticationResult>>

    /**
     * The renewal token travels as a query parameter on a GET, not in a body, so it appears in the
     * request URL.
     */
    @GET("user/new-credentials")
    fun renewToken(@Query("renewalToken") renewalToken: String): Observable<Response<AuthenticationResult>>

    @POST("user/registration")
    fun registerUser(@Body user: User): Single<Response<AuthenticationResult>>

    @POST("user/password-reset")
    fun resetPassword(@Body body: ForgotPassword): Observable<Response<Result>>

    @PUT("user/me/password")
    fun changePassword(@Body body: NewPassword): Observable<Response<AuthenticationResult>>

    @POST("user/me/device")
    fun registerDevice(@Body deviceToken: DeviceToken): Observable<Response<User>>

    @GET("user/me")
    fun getUser(): Observable<Response<User>>

    @POST("user/me")
    fun updateUser(@Body user: User): Single<Response<User>>

    @POST("user/me/email-change")
    fun changeEmail(@Body body: NewEmail): Single<Response<Result>>

    @POST("user/me/email-change/check")
    fun checkNewEmail(@Body body: ChangeCodeCheck): Single<Response<AuthenticationResult>>

    @POST("user/me/phone-number-change")
    fun changePhone(@Body body: NewPhone): Single<Response<Result>>

    @POST("user/me/phone-number-change/check")
    fun checkNewPhone(@Body body: ChangeCodeCheck): Single<Response<Result>>

    /**
     * Retrofit sends the Boolean as the literal text true or false in the main query parameter.
     */
    @GET("user/me/card")
    fun getCardList(@Query(value = "main") main: Boolean): Observable<Response<ResultCardList>>

    /**
     * Retrofit converts cardId to text and substitutes it into the path, so updateMainCard(7,
     * card) targets user/me/card/7 with the wrapper as the JSON body.
     */
    @PUT("user/me/card/{cardId}")
    fun updateMainCard(@Path("cardId") cardId: Int, @Body card: CardWrapper): Observable<Response<Result>>

    @DELETE("user/me/card/{cardId}")
    fun deleteCard(@Path("cardId") cardId: Int): Observable<Response<Result>>

    @POST("user/me/subscribe")
    fun subscribeUserToPlan(@Body plan: PlanSubscriptionBody): Single<Response<Result>>

    @POST("user/me/card-recurring-contract")
    fun addCreditCard(@Body card: EncryptedCard): Observable<Response<Boolean>>

    @GET("user/me/reservation/nearest-gas-station")
    fun getNearestGasStation(
            @Query("latitude") latitude: Double,
            @Query("longitude") longitude: Double
    ): Single<Response<GasStation>>

    /**
     * Retrofit leaves a query parameter out of the URL when its value is null. Passing limit =
     * null sends no limit at all, while omitting the argument from Kotlin sends limit=20.
     */
    @GET("user/me/reservation/nearby-gas-station")
    fun getNearbyGasStations(
            @Query("latitude") latitude: Double,
            @Query("longitude") longitude: Double,
            @Query("limit") limit: Int? = 20
    ): Single<Response<GasStationResult>>

    @GET("version/android")
    fun getAppversion(): Single<Response<AppVersion>>

    /**
     * The card and Google Pay variants of reservation creation return Flowable rather than
     * Observable, so subscribers of these two calls get backpressure-aware streams.
     */
    @POST("user/me/reservation")
    fun createUsage(@Body usage: UsageToStart): Flowable<Response<Usage>>

    @POST("user/me/reservation/google-pay")
    fun createUsageWithGooglePay(@Body usage: UsageWithGooglePay): Flowable<Response<Usage>>

    /**
     * The reservation lifecycle spans several calls: reservation status updates, the refuelling
     * event, finish and cancel. All of them act on the current user's reservation under
     * user/me/reservation without any reservation id.
     */
    @POST("user/me/reservation/status")
    fun updateUsage(@Body usage: Usage): Observable<Response<Usage>>

    @POST("user/me/reservation/finish")
    fun finishUsage(@Body data: FinishUsage): Single<Response<ResultFinishReservation>>

    @POST("user/me/reservation/refuelling")
    fun sendRefuelEvent(@Body location: DataLocation): Observable<Response<Result>>

    /**
     * A DELETE cannot carry a body here, so the exception flag and the coordinates are sent as
     * query parameters.
     */
    @DELETE("user/me/reservation")
    fun cancelUsage(
            @Query("isException") isException: Boolean,
            @Query("lat") lat: Double,
            @Query("lon") lon: Double
    ): Observable<Response<UsageCancellationResult>>

    @GET("user/me/reservation")
    fun getUsage(): Observable<Response<Usage>>

    @GET("user/me/reservation-issue/category")
    fun reportIssueCategories(): Single<Response<ReportIssueCategoryResult>>

    @POST("user/me/reservation-issue")
    fun reportIssue(@Body data: ReportIssue): Single<Response<List<String>>>

    @GET("user/me/contract")
    fun getContract(@Query(value = "language") language: String): Single<Response<TermContract>>

    @POST("user/me/contract/accept")
    fun acceptContract(@Body body: AcceptContractBody): Single<Response<Result>>

    @GET("user/me/third-party-term")
    fun getThirdPartyTerm(@Query(value = "language") language: String): Single<Response<TermLiability>>

    @POST("user/me/third-party-term/accept")
    fun acceptThirdPartyTerm(@Body body: AcceptTermBody): Single<Response<Result>>

    /**
     * The from and size parameters page through results. For example, from = 20 and size = 10 asks
     * for the third page of ten, assuming from is an offset. Invoices use the same pair.
     */
    @GET("user/me/notification")
    fun getNotifications(
            @Query(value = "from") from: Int,
            @Query(value = "size") size: Int
    ): Single<Response<NotificationResult>>

    @GET("user/me/let-me-know")
    fun getCurrentNotify(): Single<Response<Notify>>

    @POST("user/me/let-me-know")
    fun setNotify(@Body data: Notify): Single<Response<Result>>

    @DELETE("user/me/let-me-know")
    fun removeNotify(): Single<Response<Result>>

    @GET("user/me/communications-preferences")
    fun getCommunicationPreferences(): Single<Response<CommunicationPreferences>>

    @POST("user/me/communications-preferences")
    fun setCommunicationPreferences(@Body prefs: CommunicationPreferences): Single<Response<CommunicationPreferences>>

    @GET("user/me/pending-reports")
    fun pendingReports(): Single<Response<PendingReportsResult>>

    /**
     * images is one query value, so several image names must already be joined into this single
     * string by the caller.
     */
    @GET("user/me/image-upload-urls")
    fun getUploadUrls(@Query(value = "images") images: String): Single<Response<ImageUploadUrls>>

    @POST("user/me/zoom-verification")
    fun zoomVerification(@Body result: LivenessData): Single<Response<ImageUploadItem>>

    @GET("user/me/third-party-image-upload-urls")
    fun getThirdPartyUploadUrls(@Query(value = "images") images: String): Single<Response<ImageUploadUrls>>

    @GET("user/me/suspension-reasons")
    fun getSuspensionReasons(): Flowable<Response<SuspensionReasonResult>>

    /**
     * When called from Kotlin with no arguments, the defaults produce from=0&size=1000&all=true,
     * which asks for up to 1000 coupons in one page.
     */
    @GET("user/me/coupon")
    fun getCoupons(
            @Query(value = "from") from: Int = 0,
            @Query(value = "size") size: Int = 1000,
            @Query(value = "all") all: Boolean = true
    ): Observable<Response<CouponResult>>

    @GET("user/me/invoice")
    fun getInvoices(
            @Query("from") from: Int,
            @Query("size") size: Int
    ): Single<Response<InvoiceHistory>>

    @GET("user/me/invoice/{id}")
    fun getInvoiceDetail(@Path("id") id: String): Observable<Response<Invoice>>

    @POST("user/me/invoice/{id}/rating")
    fun createRatingForInvoice(@Path("id") id: String, @Body rating: Rating): Observable<Response<CreateRatingResult>>

    @POST("user/me/ride/{id}/rating")
    fun createRatingForRide(@Path("id") id: String, @Body rating: Rating): Single<Response<CreateRatingResult>>

    /**
     * The body is decoded into an untyped map, so each value's runtime type depends on the JSON
     * converter and must be checked by the consumer.
     */
    @GET("config")
    fun config(): Single<Response<Map<String, Any>>>

    /**
     * Both pod searches use the same request and response types. The second goes under user/me, so
     * it can be chosen once the user is signed in.
     */
    @POST("bramelor/pod/_search")
    fun listPods(@Body request: PodSearchRequest): Observable<Response<PodResponse>>

    @POST("user/me/pod/_search")
    fun listPodsAuthenticated(@Body request: PodSearchRequest): Observable<Response<PodResponse>>

    @POST("email-verification")
    fun createEmailVerification(@Body emailVerification: EmailVerification): Single<Response<String>>

    @POST("email-verification/check")
    fun checkEmailCode(@Body emailVerificationCheck: EmailVerificationCheck): Single<Response<String>>

    @POST("user/me/sms-verification/check")
    fun checkSmsCode(@Body confirmation: SMSConfirmationBody): Single<Response<Result>>

    @GET("user/me/sms-verification/resend")
    fun resendSmsCode(): Single<Response<Result>>

    /**
     * Each payment route accepts only its own PaymentInvoice subtype, so the compiler ties the
     * card body to the card route and the Google Pay body to the google-pay route.
     */
    @POST("user/me/invoice/{id}/payment")
    fun payInvoice(@Path("id") id: String, @Body paymentInvoice: PaymentInvoice.CreditCard): Observable<Response<Invoice>>

    @POST("user/me/invoice/{id}/payment/google-pay")
    fun payInvoiceWithGooglePay(@Path("id") id: String, @Body paymentInvoice: PaymentInvoice.GooglePay): Observable<Response<Invoice>>
}
