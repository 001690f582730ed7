package br.com.bramelor.data

/**
 * Errors the app raises itself. Each one carries a short text, which the logs and the chat notes
 * show through localizedMessage.
 */
sealed class Error(message: String? = null) : Exception(message) {

	/** No network connection when a request is made. */
	class NoConnectivity : Error("Sem conexão com a internet")

	/** The server answered 401, or there is no logged-in user for a call that needs one. */
	class Unauthorized : Error("Sessão expirada ou usuário não autenticado")

	/** The server answered with an error body; response holds what it said. */
	class ApiErrorNew(val response: ApiErrorResponse) : Error("Erro da API: ${response.errorMessage?.name ?: "desconhecido"}")

	/** A successful answer came without a body, or with one that could not be read. */
	class ApiResponseParseError : Error("Resposta da API vazia ou ilegível")

	/** A failure without more detail, e.g. an error answer without a readable body. */
	class GenericError : Error("Erro inesperado")

	/** There is no current usage where one is needed. */
	class UsageNotFound : Error("Uso não encontrado")

	/** No usage is stored on the device. */
	class LocalUsageNotFound : Error("Uso não encontrado no aparelho")

	/** The location provider has no last location. */
	class LastLocationUnavailable : Error("Última localização indisponível")

	/** The chosen report category is not in the category list. */
	class ReportCategoryNotFound : Error("Categoria de relato não encontrada")

	/** The chosen report category has no subcategories. */
	class ReportSubCategoriesNotFound : Error("Subcategorias de relato não encontradas")

	/** The name or e-mail typed at registration did not pass validation. */
	class InvalidEmailOrName : Error("Nome ou e-mail inválido")

	/** The Bluetooth (location) permission was not granted. */
	class NoBluetoothPermission : Error("Permissão de Bluetooth não concedida")

	/** An image to upload could not be read. */
	class ReadImageError : Error("Não foi possível ler a imagem")
}
