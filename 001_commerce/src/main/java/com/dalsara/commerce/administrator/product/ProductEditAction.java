package com.dalsara.commerce.administrator.product;

import com.dalsara.commerce.businessobjects.product.CategoryProcessor;
import com.dalsara.commerce.businessobjects.product.LuceneIndexer;
import com.dalsara.commerce.businessobjects.product.ManufacturerProcessor;
import com.dalsara.commerce.businessobjects.product.Product;
import com.dalsara.commerce.businessobjects.product.ProductProcessor;
import com.dalsara.commerce.businessobjects.storage.FileStorageProcessor;
import com.dalsara.commerce.customer.core.ActionUtils;
import com.dalsara.commerce.customer.core.BaseAction;
import org.imgscalr.Scalr;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collection;
import java.util.Map;

import javax.imageio.ImageIO;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.beanutils.PropertyUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.action.ActionMessage;
import org.apache.struts.action.ActionMessages;

public class ProductEditAction extends BaseAction {

    /*
     * Generate Logger class for logging output
     */
    static Log log = LogFactory.getLog(ProductEditAction.class);

    /**
     * Executes the action
     */
    public ActionForward execute(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws Exception {
        if (log.isDebugEnabled()) {
            log.debug("Starting action.");
        }
        if (log.isInfoEnabled()) {
            // PropertyUtils.describe lists every readable form property in the info log.
            log.info("Request params for multipart form data request: " + PropertyUtils.describe(form));
        }

        //Cast form to correct type
        ProductAddEditForm baseForm = (ProductAddEditForm)form;

        //Process uploaded product images
        this.processImages(baseForm);

        //Generate code from the name if no code was entered
        if (baseForm.getProductID() == null && (baseForm.getCode() == null || baseForm.getCode().equals("")) && (baseForm.getName() != null && !baseForm.getName().equals(""))) {
            // A code is derived from the name only for a new product (no productID) with a blank
            // code and a non-blank name. An existing product's code is never regenerated here.
            ActionUtils actionUtils = (ActionUtils)baseForm.getBusinessObjectFactory().createUtilsObject("actionUtilsImplementer");
            baseForm.setCode(actionUtils.generateCodeFromName(baseForm.getName()));
        }

        //Clear seoCode if it is blank
        if (baseForm.getSeoCode() != null && baseForm.getSeoCode().equals("")) {
            baseForm.setSeoCode(null);
        }

        //Edit the product
        ProductProcessor processor = baseForm.getBusinessObjectFactory().createObject(ProductProcessor.class);
        Map results = processor.editProduct(baseForm.mapOfIncomingParams());

        //Ensure categories drop-down is populated after save
        CategoryProcessor catProcessor = (CategoryProcessor)baseForm.getBusinessObjectFactory().createObject("categoryProcessorImplementer");
        Collection categories = catProcessor.loadAllCategories();
        // The drop-down lists are reloaded on every path, so the redisplayed form works whether
        // the save succeeded or failed.
        baseForm.getRequest().setAttribute("categories", categories);

        //Ensure manufacturers drop-down is populated after save
        ManufacturerProcessor manfProcessor = (ManufacturerProcessor)baseForm.getBusinessObjectFactory().createObject("manufacturerProcessorImplementer");
        Collection manufacturers = manfProcessor.loadAllManufacturers();
        request.setAttribute("manufacturerCollection", manufacturers);

        // A null result map or a missing resultCode counts as a successful save.
        if (results == null || results.get("resultCode") == null || results.get("resultCode").equals("0")) {
            baseForm.getMessages().add(ActionMessages.GLOBAL_MESSAGE, new ActionMessage("messages.recordSaved"));
            //process application messages if there were any
            ActionUtils actionUtils = baseForm.getBusinessObjectFactory().createUtilsObject(ActionUtils.class);
            if (results != null) {
                // Application messages from the save are merged only when a result map came back.
                actionUtils.processApplicationMessages(baseForm.getErrors(), baseForm.getMessages(), (Collection)results.get("applicationMessages"));
                //A new product is reindexed and shown under the ID it was saved with
                baseForm.setProductID((String)results.get("productID"));
            }

            //Reindex product in advanced search if applicable
            updateAdvancedSearchIndex(baseForm, Integer.parseInt(baseForm.getProductID()));
        } else {
            if (results != null && results.get("existingRecord") != null) {
                //Error message generation code
                Product existingRecord = (Product)results.get("existingRecord");
                String duplicateField = (String)results.get("duplicateField");
                String existingCode = existingRecord.getCode();
                // When the clash was on seoCode, the message shows the existing record's SEO code
                // instead of its product code.
                if (duplicateField.equals("seoCode")) {
                    existingCode = existingRecord.getSeoCode();
                }
                baseForm.getErrors().add(ActionMessages.GLOBAL_MESSAGE, new ActionMessage("errors.resultCode" + results.get("resultCode"), duplicateField, existingCode));
                // Gives a link to edit the record that already holds the duplicate value.
                baseForm.getErrors().add(ActionMessages.GLOBAL_MESSAGE, new ActionMessage("errors.editExistingRecord", "ProductEditForm.do?productID=" + existingRecord.getProductID(), duplicateField, existingCode));
            }
        }

        //Save errors and messages
        saveErrors(baseForm.getRequest(), baseForm.getErrors());
        saveMessages(baseForm.getRequest(), baseForm.getMessages());

        //Return success
        return mapping.findForward("success");
    }

    /**
     * Process the uploaded images and generate urls
     * @param productAddEditForm - incoming form with uploaded images
     * @throws Exception - exception uploading files
     */
    public void processImages(ProductAddEditForm productAddEditForm) throws Exception {
        //Get actionUtils for filename handling
        ActionUtils actionUtils = (ActionUtils)productAddEditForm.getBusinessObjectFactory().createUtilsObject("actionUtilsImplementer");

        //Get file storage processor
        FileStorageProcessor fsp = (FileStorageProcessor)productAddEditForm.getBusinessObjectFactory().createObject("fileStorageProcessorImplementer");

        /* Get the system path and url to stored images and add the folder separator if not entered*/
        String imageSystemPath = productAddEditForm.getSettings().getValue("imageSystemPath").toString();
        String imagePathURL = productAddEditForm.getSettings().getValue("imagePathURL").toString();
        if (!imagePathURL.endsWith("/")) {
            imagePathURL = imagePathURL + "/";
        }
        /*If system path is blank, attempt to get from web server root path */
        if (imageSystemPath == null || imageSystemPath.length() == 0) {
            // With no system path configured, files go under the web app directory that the image
            // URL maps to.
            imageSystemPath = this.getServlet().getServletContext().getRealPath(imagePathURL) + System.getProperty("file.separator");
        }
        if (!imageSystemPath.endsWith(System.getProperty("file.separator"))) {
            imageSystemPath = imageSystemPath + System.getProperty("file.separator");
        }
        // The context path is added only after getRealPath has used the context-relative URL. For
        // example, with context "/shop" and setting "/images/products", the URL becomes
        // "/shop/images/products/".
        imagePathURL = productAddEditForm.getRequest().getContextPath() + imagePathURL;

        //Do we autogenerate small and medium-size images. If so, get the sizes
        String automaticallyResizeImages = productAddEditForm.getSettings().getValue("automaticallyResizeImages");
        String smallImageSize = productAddEditForm.getSettings().getValue("smallImageSize");
        String mediumImageSize = productAddEditForm.getSettings().getValue("mediumImageSize");
        String largeImageSize = productAddEditForm.getSettings().getValue("largeImageSize");

        /*Process large image first, if uploaded */
        if (productAddEditForm.getLargeImageUpload() != null && productAddEditForm.getLargeImageUpload().getFileSize() > 0) {
            //Get sanitized large image filename
            String filename = actionUtils.makeFilenameNice(productAddEditForm.getLargeImageUpload().getFileName());

            // Resizing happens only when the setting is exactly "1". Otherwise the large upload is
            // stored unscaled under its plain name.
            if (automaticallyResizeImages != null && automaticallyResizeImages.equals("1")) {

                InputStream largeIS = null;
                InputStream smallIS = null;
                InputStream mediumIS = null;

                try {
                    /*Resize large image based on settings*/
                    largeIS = resizeImage(productAddEditForm.getLargeImageUpload().getInputStream(), Integer.parseInt(largeImageSize));

                    /*Store large image. Make sure large is in the filename*/
                    String largefilename = "LG-" + filename;
                    // The "LG-", "SM-" and "MD-" prefixes keep the scaled versions of one upload
                    // from overwriting each other.
                    fsp.storeFile(largeIS, imageSystemPath + largefilename, "largeProduct");
                    productAddEditForm.setLargeImage(fsp.urlForFile(imagePathURL, largefilename, "largeProduct"));

                    /*If small image is empty and no small image is uploaded, resize large image to small*/
                    if ((productAddEditForm.getSmallImage() == null || productAddEditForm.getSmallImage().length() == 0) && (productAddEditForm.getSmallImageUpload() == null || productAddEditForm.getSmallImageUpload().getFileSize() == 0)) {
                        // This scales the original upload rather than largeIS, so the small image
                        // is not scaled down from an already scaled copy. It only runs when the
                        // form has neither a small URL nor a small upload.
                        smallIS = resizeImage(productAddEditForm.getLargeImageUpload().getInputStream(), Integer.parseInt(smallImageSize));
                        String smallfilename = "SM-" + filename;
                        fsp.storeFile(smallIS, imageSystemPath + smallfilename, "smallProduct");
                        productAddEditForm.setSmallImage(fsp.urlForFile(imagePathURL, smallfilename, "smallProduct"));
                    }

                    /*If medium image is empty and no medium image is uploaded, resize large image to medium*/
                    if ((productAddEditForm.getMediumImage() == null || productAddEditForm.getMediumImage().length() == 0) && (productAddEditForm.getMediumImageUpload() == null || productAddEditForm.getMediumImageUpload().getFileSize() == 0)) {
                        // This follows the same rule as the small image. A medium upload, handled
                        // below, takes precedence over a derived medium image.
                        mediumIS = resizeImage(productAddEditForm.getLargeImageUpload().getInputStream(), Integer.parseInt(mediumImageSize));
                        String mediumfilename = "MD-" + filename;
                        fsp.storeFile(mediumIS, imageSystemPath + mediumfilename, "mediumProduct");
                        productAddEditForm.setMediumImage(fsp.urlForFile(imagePathURL, mediumfilename, "mediumProduct"));
                    }
                } finally {
                    // Only the in-memory scaled streams are closed here. resizeImage closes the
                    // upload streams it reads.
                    if (largeIS != null) {
                        largeIS.close();
                    }
                    if (mediumIS != null) {
                        mediumIS.close();
                    }
                    if (smallIS != null) {
                        smallIS.close();
                    }
                }
            } else {
                fsp.storeFile(productAddEditForm.getLargeImageUpload().getInputStream(), imageSystemPath + filename, "largeProduct");
                productAddEditForm.setLargeImage(fsp.urlForFile(imagePathURL, filename, "largeProduct"));
            }
        }

        /*Process small image, if uploaded */
        if (productAddEditForm.getSmallImageUpload() != null && productAddEditForm.getSmallImageUpload().getFileSize() > 0) {
            // An uploaded small image is stored as is, without resizing. Because this runs after
            // the large image, it overrides any URL set there.
            String filename = actionUtils.makeFilenameNice(productAddEditForm.getSmallImageUpload().getFileName());
            fsp.storeFile(productAddEditForm.getSmallImageUpload().getInputStream(), imageSystemPath + filename, "smallProduct");
            productAddEditForm.setSmallImage(fsp.urlForFile(imagePathURL, filename, "smallProduct"));
        }

        /*Process medium image, if uploaded */
        if (productAddEditForm.getMediumImageUpload() != null &&  productAddEditForm.getMediumImageUpload().getFileSize() > 0) {
            String filename = actionUtils.makeFilenameNice(productAddEditForm.getMediumImageUpload().getFileName());
            fsp.storeFile(productAddEditForm.getMediumImageUpload().getInputStream(), imageSystemPath + filename, "mediumProduct");
            productAddEditForm.setMediumImage(fsp.urlForFile(imagePathURL, filename, "mediumProduct"));
        }
    }

    /**
     * Scales the image to the given size and returns it as a JPEG stream
     */
    private InputStream resizeImage(InputStream inputStream, int imageSize) throws IOException {

        //Read original and scale it
        BufferedImage srcImage;
        try {
            srcImage = ImageIO.read(inputStream);
        } finally {
            inputStream.close();
        }
        // imgscalr keeps the aspect ratio and fits the longer side to imageSize. For example,
        // 1200x800 at 300 gives 300x200. If ImageIO cannot decode the upload, it returns null,
        // which Scalr rejects with an exception.
        BufferedImage scaledImage = Scalr.resize(srcImage, imageSize);

        //Write scaled image to memory and return it as a stream
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        // The output is always JPEG, whatever the uploaded format or file name. JPEG has no
        // transparency, so an image with an alpha channel is drawn onto white first.
        if (scaledImage.getColorModel().hasAlpha()) {
            BufferedImage opaqueImage = new BufferedImage(scaledImage.getWidth(), scaledImage.getHeight(), BufferedImage.TYPE_INT_RGB);
            opaqueImage.createGraphics().drawImage(scaledImage, 0, 0, Color.WHITE, null);
            scaledImage = opaqueImage;
        }
        ImageIO.write(scaledImage, "jpg", os);
        byte[] scaledImageContents = os.toByteArray();
        InputStream is = new ByteArrayInputStream(scaledImageContents);
        // Closing a ByteArrayOutputStream has no effect. The bytes were already copied into the
        // returned stream.
        os.close();

        return is;
    }

    /**
     * Reindex the product in the advanced search index and add any resulting messages to the form
     * @param baseForm - product add/edit form.
     */
    protected void updateAdvancedSearchIndex(ProductAddEditForm baseForm, int productID) {
        // The index is updated only when advanced search is on ("1") and the form asks for
        // reindexing.
        if (baseForm.getSettings().getValue("advancedSearchOn").equals("1") && baseForm.getUpdateAdvancedSearchIndex()) {
            Map indexerResults = null;
            try {
                LuceneIndexer indexer = baseForm.getBusinessObjectFactory().createObject(LuceneIndexer.class);
                String index = baseForm.getSettings().getValue("luceneIndexDir");
                String indexDir = this.getServlet().getServletContext().getRealPath(index);
                indexerResults = indexer.addEditProduct(productID, indexDir);
                // Any non-empty indexer message is shown to the user alongside the save
                // confirmation.
                if (indexerResults.get("message") != null && ((String)indexerResults.get("message")).length() > 0) {
                    baseForm.getMessages().add(ActionMessages.GLOBAL_MESSAGE, new ActionMessage("errors.detail", indexerResults.get("message")));
                }
            } catch (Exception e) {
                log.error("Exception reindexing product: ", e);
                baseForm.getErrors().add(ActionMessages.GLOBAL_MESSAGE, new ActionMessage("errors.detail", e.toString()));
            }
        }
    }
}
