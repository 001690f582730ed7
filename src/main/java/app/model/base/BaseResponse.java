package app.model.base;

/**
 * Base response model
 */
public abstract class BaseResponse {

}
