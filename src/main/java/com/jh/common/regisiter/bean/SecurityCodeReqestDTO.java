package com.jh.common.regisiter.bean;

/**
 * The body of an SMS code request.
 */
public class SecurityCodeReqestDTO {
	private ChangeAccountAuthCodeWithPicDTO ChangeAccountDTO;

	public void setChangeAccountDTO(ChangeAccountAuthCodeWithPicDTO changeAccountDTO) {
		ChangeAccountDTO = changeAccountDTO;
	}
}
