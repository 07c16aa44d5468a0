package com.selvovel.shang.dai.body;

/** 公告: title, pushBy, pushDate and HTML content, the same fields as a company rule. */
public class NoticeBody extends CompanyInstitutionBody {
}
