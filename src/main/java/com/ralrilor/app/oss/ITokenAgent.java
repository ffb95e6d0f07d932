/*
 * Supplies the OSSToken whose credentials and service settings the upload code uses.
 */
package com.ralrilor.app.oss;

import com.ralrilor.app.oss.model.OSSToken;

public interface ITokenAgent {
    OSSToken getToken();
}
