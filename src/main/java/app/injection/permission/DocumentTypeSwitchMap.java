/*
 * Builds two ordinal-indexed tables over DocumentsUploaderController.DocumentType, each sized by
 * values().length so every constant has a slot. DOCUMENT_TYPE_SWITCH numbers CNH,
 * PROOF_OF_RESIDENCE and SELFIE as 1 to 3 and skips RG. FULL_DOCUMENT_TYPE_SWITCH also covers RG,
 * which shifts SELFIE from 3 to 4.
 */
package app.injection.permission;

/** Ordinal lookup tables for switches over {@link DocumentsUploaderController.DocumentType}. */
public final class DocumentTypeSwitchMap {
  public static final int[] DOCUMENT_TYPE_SWITCH =
      new int[DocumentsUploaderController.DocumentType.values().length];
  public static final int[] FULL_DOCUMENT_TYPE_SWITCH;

  static {
    DOCUMENT_TYPE_SWITCH[DocumentsUploaderController.DocumentType.CNH.ordinal()] = 1;
    DOCUMENT_TYPE_SWITCH[DocumentsUploaderController.DocumentType.PROOF_OF_RESIDENCE.ordinal()] = 2;
    DOCUMENT_TYPE_SWITCH[DocumentsUploaderController.DocumentType.SELFIE.ordinal()] = 3;
    FULL_DOCUMENT_TYPE_SWITCH = new int[DocumentsUploaderController.DocumentType.values().length];
    FULL_DOCUMENT_TYPE_SWITCH[DocumentsUploaderController.DocumentType.CNH.ordinal()] = 1;
    FULL_DOCUMENT_TYPE_SWITCH[DocumentsUploaderController.DocumentType.PROOF_OF_RESIDENCE.ordinal()] = 2;
    FULL_DOCUMENT_TYPE_SWITCH[DocumentsUploaderController.DocumentType.RG.ordinal()] = 3;
    // Any constant not assigned here reads 0 in both tables.
    FULL_DOCUMENT_TYPE_SWITCH[DocumentsUploaderController.DocumentType.SELFIE.ordinal()] = 4;
  }
}
