package com.github.fenlanex.project.util;

import java.util.HashMap;
import java.util.Map;

import javax.persistence.Persistence;

public class JpaSchemaExportUtil {
	public static void export(String persistenceUnit,String exportFileName) {
		Map<String,String> hash = new HashMap<String, String>();
		hash.put("hibernate.hbm2ddl.auto", "create-drop");
		Persistence.createEntityManagerFactory(persistenceUnit, hash);
	}

	
	public static void main(String[] args){
	}
}
