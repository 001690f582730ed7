/*
 * Sends screen views and user identity to the Segment analytics client obtained from the given
 * context. Both trackScreen overloads end in one screen call that records the ScreenName's path
 * with an optional properties bag. The vararg form first turns its string pairs into that bag.
 * identify attaches the user's name and email as traits to the given id. The class keeps no state:
 * every call fetches the client again through Analytics.with.
 */
package app.injection.core

import android.content.Context
import com.segment.analytics.Analytics
import com.segment.analytics.Options
import com.segment.analytics.Properties
import com.segment.analytics.Traits

class ScreenTracker {

    /**
     * pairs.toMap keeps the last value for a repeated key, so trackScreen(LOGIN, ctx, "a" to "1",
     * "a" to "2") sends a=2; with no pairs an empty bag is sent rather than null.
     */
    fun trackScreen(screenName: ScreenName, context: Context, vararg pairs: Pair<String, String>) {
        trackScreen(screenName, context,
                Properties().apply { putAll(pairs.toMap()) }
        )
    }

    /**
     * properties defaults to null, so a screen can be recorded with no extra data; only the
     * entry's path is sent, never the constant's name.
     */
    fun trackScreen(screenName: ScreenName, context: Context, properties: Properties? = null) {
        Analytics.with(context).screen(screenName.path, properties)
    }

    /**
     * Traits carries the full name and email, and a fresh Options is passed with no integration
     * settings of its own.
     */
    fun identify(id: String, fullName: String, context: Context, email: String) {
        Analytics.with(context).identify(id, Traits().putName(fullName).putEmail(email), Options())
    }

    /**
     * path is the only part of an entry that leaves the app, so renaming a constant changes
     * nothing that is recorded, while editing a path changes the screen name sent.
     */
    enum class ScreenName(val path: String) {
        SPLASH("splash-screen"),
        ONBOARDING("onboarding"),
        MENU_DESLOGADO("menu-deslogado"),
        MENU_LOGADO("menu-logado"),
        LOGIN("login"),
        TROCAR_SENHA("trocar-senha"),
        CADASTRO_INICIO("cadastro-inicio"),
        CADASTRO_CONFIRMACAO_EMAIL("cadastro-confirmacao-email"),
        CADASTRO_DADOS_PESSOAIS("cadastro-dados-pessoais"),
        CADASTRO_CODIGO_SMS("cadastro-codigo-sms"),
        CADASTRO_PLANO("cadastro-plano"),
        CADASTRO_DADOS_DO_CARTAO("cadastro-dados-do-cartao"),
        CADASTRO_ORIENTACOES_CNH("cadastro-orientacoes-cnh"),
        CADASTRO_FOTOGRAFAR_CNH("cadastro-fotografar-cnh"),
        CADASTRO_ORIENTACOES_SELFIE("cadastro-orientacoes-selfie"),
        CADASTRO_ORIENTACOES_SELFIE_ZOOM("cadastro-orientacoes-selfie-zoom"),
        CADASTRO_FOTOGRAFAR_SELFIE("cadastro-fotografar-selfie"),
        CADASTRO_ASSINATURA("cadastro-assinatura"),
        CADASTRO_TERMO("cadastro-termo"),
        CADASTRO_CONTRATO("cadastro-contrato"),
        CADASTRO_POLITICA_PRIVACIDADE("cadastro-politica-privacidade"),
        REGISTER_PAYMENT_CHOICE("cadastro-bifurcacao-cartao"),
        REGISTER_CARD_INSTRUCTIONS("cadastro-instrucoes-cartao"),
        REGISTER_THIRD_PARTY_CARD_INSTRUCTIONS("cadastro-instrucoes-cartao-terceiro"),
        REGISTER_THIRD_PARTY_CARD_DOCUMENT("cadastro-cartao-terceiro-rg"),
        REGISTER_THIRD_PARTY_CARD_SELFIE("cadastro-cartao-terceiro-selfie"),
        REGISTER_THIRD_PARTY_CARD_DATA("cadastro-cartao-terceiro-dados-do-cartao"),
        REGISTER_THIRD_PARTY_CARD_TERMS("cadastro-cartao-terceiro-termo"),
        PAYMENT_CHOICE("bifurcacao-cartao"),
        PERSONAL_CARD_INSTRUCTIONS("instrucoes-cartao"),
        CARD_INSTRUCTIONS("instrucoes-cartao-terceiro"),
        THIRD_PARTY_CARD_INSTRUCTIONS("cadastro-instrucoes-cartao-terceiro"),
        THIRD_PARTY_CARD_DOCUMENT("cartao-terceiro-rg"),
        THIRD_PARTY_CARD_SELFIE("cartao-terceiro-selfie"),
        THIRD_PARTY_CARD_DATA("cartao-terceiro-dados-do-cartao"),
        THIRD_PARTY_CARD_TERMS("cartao-terceiro-termo"),
        CADASTRO_CONCLUIDO("cadastro-concluido"),
        MENU_CONTA("menu-conta"),
        PAGAMENTO("pagamento"),
        NOVO_CARTAO("novo-cartao"),
        SOBRE("sobre"),
        CUPONS("cupons"),
        NOTIFICACOES("notificacoes"),
        NOTIFICATION_SETTINGS("configurar-notificacoes"),
        COMPROVANTE("comprovante"),
        FOTOGRAFAR_COMPROVANTE("fotografar-comprovante"),
        ENVIAR_DOCUMENTO("enviar-documento"),
        FOTOGRAFAR_DOCUMENTO_FRENTE("fotografar-documento-frente"),
        FOTOGRAFAR_DOCUMENTO_VERSO("fotografar-documento-verso"),
        PENDING_DOCS("documentos-pendentes"),
        CHAT("chat"),
        SOCORRO("socorro"),
        HISTORICO("historico"),
        HISTORICO_DETALHE("historico-detalhe"),
        MAPA("mapa"),
        DETALHE_CARRO("detalhe-carro"),
        USO("uso"),
        ABASTECIMENTO("abastecimento"),
        ADICIONAR_CUPOM("adicionar-cupom"),
        CONVIDAR("convidar"),
        HOW_IT_WORKS("como-funciona"),
        REPORTAR_PROBLEMAS("reportar-problemas"),
        NEARBY_GAS_STATIONS("postos-mais-proximos"),
        FORCE_UPDATE("atualizacao-forcada"),
        CHANGE_EMAIL("trocar-email"),
        CHANGE_EMAIL_CONFIRM("confirmar-trocar-email"),
        CHANGE_PHONE("trocar-telefone"),
        CHANGE_PHONE_CONFIRM("confirmar-trocar-telefone")
    }
}
